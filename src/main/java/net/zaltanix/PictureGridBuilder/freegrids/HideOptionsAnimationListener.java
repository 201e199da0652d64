/*
 * Animation callbacks for the border style panel: it is shown through FreeGridsActivity.showView
 * as the animation starts and set to GONE when it ends, so it is visible only while the animation
 * runs.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.view.View;
import android.view.animation.Animation;

class HideOptionsAnimationListener implements Animation.AnimationListener {
    final FreeGridsActivity activity;

    HideOptionsAnimationListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.borderStyleLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        FreeGridsActivity.showView(activity, activity.borderStyleLayout);
    }
}
