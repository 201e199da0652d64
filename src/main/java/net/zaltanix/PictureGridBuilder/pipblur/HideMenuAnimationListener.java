/*
 * Hides the activity's texture panel with GONE once the animation ends, so it no longer takes
 * layout space. Start and repeat do nothing.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.view.animation.Animation;

class HideMenuAnimationListener implements Animation.AnimationListener {
    final PIPBlurActivity activity;

    HideMenuAnimationListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.texturePanel.setVisibility(android.view.View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
