/*
 * At animation start the grid style container is shown via FreeGridsActivity.showView, and at the
 * end the grid type layout is set to GONE; these are two different views, so one appears as the
 * other disappears.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.view.View;
import android.view.animation.Animation;

class HideToolbarAnimationListener implements Animation.AnimationListener {
    final FreeGridsActivity activity;

    HideToolbarAnimationListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.gridTypeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        FreeGridsActivity.showView(activity, activity.gridStyleContainer);
    }
}
