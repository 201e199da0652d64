/*
 * Animation listener that sets StickerActivity's bottomAdjustMenu to GONE when an animation ends,
 * so the menu stops taking layout space. Start and repeat events do nothing.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;
import android.view.animation.Animation;

class HideOnEndAnimationListener implements Animation.AnimationListener {
    final StickerActivity activity;

    HideOnEndAnimationListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hidden only after the animation ends, so the slide-out stays visible.
        this.activity.bottomAdjustMenu.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
