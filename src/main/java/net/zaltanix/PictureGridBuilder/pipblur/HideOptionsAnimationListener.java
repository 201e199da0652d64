/*
 * Hides the activity's border panel with GONE once the animation ends, so it no longer takes
 * layout space. Start and repeat do nothing.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.view.animation.Animation;

class HideOptionsAnimationListener implements Animation.AnimationListener {
    final PIPBlurActivity activity;

    HideOptionsAnimationListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        activity.borderPanel.setVisibility(android.view.View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
