/*
 * Sets the texture option view to GONE once the animation finishes; start and repeat are ignored,
 * so the view keeps its current state while the animation plays.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.view.View;
import android.view.animation.Animation;

class HidePanelAnimationListener implements Animation.AnimationListener {
    final FreeGridsActivity activity;

    HidePanelAnimationListener(FreeGridsActivity activity) {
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
    }
}
