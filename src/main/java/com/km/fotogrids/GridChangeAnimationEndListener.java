/*
 * Animation callback that hides the activity's gridOptionView when the animation ends; start and
 * repeat do nothing.
 */
package com.km.fotogrids;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the grid layout options once its slide-down animation ends.
 */
class GridChangeAnimationEndListener implements Animation.AnimationListener {
    final GridCollageStickerActivity activity;

    GridChangeAnimationEndListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onAnimationEnd(Animation animation) {
        // GONE, not INVISIBLE, so the options no longer take layout space.
        activity.gridOptionView.setVisibility(View.GONE);
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }
}
