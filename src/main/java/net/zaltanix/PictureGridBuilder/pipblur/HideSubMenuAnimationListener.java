/*
 * Sets the activity's grid type panel to GONE when the animation ends, so it no longer takes
 * layout space. Start and repeat callbacks do nothing.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.view.animation.Animation;

class HideSubMenuAnimationListener implements Animation.AnimationListener {
    final PIPBlurActivity activity;

    HideSubMenuAnimationListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.gridTypePanel.setVisibility(android.view.View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
