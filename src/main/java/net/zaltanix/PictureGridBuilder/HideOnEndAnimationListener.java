package net.zaltanix.PictureGridBuilder;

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
        // Hidden only after the animation ends, so the slide-out stays visible. 8 is View.GONE.
        this.activity.bottomAdjustMenu.setVisibility(8);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
