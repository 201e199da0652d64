package net.zaltanix.PictureGridBuilder.path;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the fade view when the fade-out finishes.
 */
class FadeOutAnimationListener implements Animation.AnimationListener {
    final StickerActivityPath activity;

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    FadeOutAnimationListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The view stays visible while it fades and is removed from the layout at
        // the end.
        this.activity.borderOptions.setVisibility(View.GONE);
    }
}
