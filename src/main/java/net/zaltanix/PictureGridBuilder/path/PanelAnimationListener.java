/*
 * Animation listener whose only action is hiding the activity's textureOptions view with GONE when
 * the animation ends; start and repeat events are ignored.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.view.View;
import android.view.animation.Animation;

class PanelAnimationListener implements Animation.AnimationListener {
    final StickerActivityPath activity;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Holds the activity so that the end callback can reach textureOptions.
     */
    PanelAnimationListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel leaves the layout only after the animation ends.
        this.activity.textureOptions.setVisibility(View.GONE);
    }
}
