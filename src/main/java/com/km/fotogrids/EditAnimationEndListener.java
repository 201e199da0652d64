/*
 * Animation callback that hides the activity's textureOption when the animation ends and ignores
 * start and repeat.
 */
package com.km.fotogrids;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the texture strip once its slide-down animation ends.
 */
class EditAnimationEndListener implements Animation.AnimationListener {
    final GridCollageStickerActivity activity;

    EditAnimationEndListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // GONE removes the strip from the layout as well as from sight.
        activity.textureOption.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
