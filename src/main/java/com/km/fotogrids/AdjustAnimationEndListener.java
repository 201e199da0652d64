/*
 * Animation callback that acts only when the animation ends, hiding the activity's
 * adjustMenuHolder; start and repeat events are ignored.
 */
package com.km.fotogrids;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the adjust menu once its slide-down animation ends.
 */
class AdjustAnimationEndListener implements Animation.AnimationListener {
    final GridCollageStickerActivity activity;

    AdjustAnimationEndListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // GONE also frees the holder's layout space, which INVISIBLE would not.
        activity.adjustMenuHolder.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
