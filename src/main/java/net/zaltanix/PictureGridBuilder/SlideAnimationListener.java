/*
 * Drives the slide of StickerActivity's texture panel. At animation start it calls showPanel with
 * textureContainer, at the end it sets textureOptions to GONE, and it ignores repeats.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;
import android.view.animation.Animation;

class SlideAnimationListener implements Animation.AnimationListener {
    final StickerActivity activity;

    SlideAnimationListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.activity.showPanel(this.activity.textureContainer);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The texture options are removed from layout once the slide finishes.
        this.activity.textureOptions.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
