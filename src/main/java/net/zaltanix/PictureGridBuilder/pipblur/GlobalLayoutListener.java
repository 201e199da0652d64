/*
 * Defers the first frame load until the PIP view has its laid-out size, then hands off to
 * ApplyFrameTask on the activity.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.view.ViewTreeObserver;

/**
 * Once the frame view is laid out, loads the frame's paths (ApplyFrameTask), which then calls
 * setupFrame. Runs once.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PIPBlurActivity activity;

    GlobalLayoutListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Unregistering before starting keeps later layout passes from launching another load.
        activity.pipBlurView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        new ApplyFrameTask(activity).execute();
    }
}
