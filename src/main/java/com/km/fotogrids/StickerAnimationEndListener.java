/*
 * Animation callback with three empty methods; it only keeps a reference to the activity.
 */
package com.km.fotogrids;

import android.view.animation.Animation;

/**
 * Built when the sticker screen opens; its animation is never started, so it does nothing.
 */
class StickerAnimationEndListener implements Animation.AnimationListener {
    final GridCollageStickerActivity activity;

    StickerAnimationEndListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing changes when an animation ends, even if one is attached to this listener.
     */
    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
