/*
 * At animation start the texture container is shown via FreeGridsActivity.showView; at the end the
 * texture option view is set to GONE, the same end step as HidePanelAnimationListener.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.view.View;
import android.view.animation.Animation;

class ShowPanelAnimationListener implements Animation.AnimationListener {
    final FreeGridsActivity activity;

    ShowPanelAnimationListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.textureOptionView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        FreeGridsActivity.showView(activity, activity.textureContainer);
    }
}
