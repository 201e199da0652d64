package net.zaltanix.PictureGridBuilder.path;

import android.view.animation.Animation;

/**
 * Hides the fade view when the fade-out finishes.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final StickerActivityPath activity;

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    FadeOutAnimationListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // 8 is View.GONE. The view stays visible while it fades and is removed from the layout at
        // the end.
        this.activity.borderOptions.setVisibility(8);
    }
}
