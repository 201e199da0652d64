/*
 * Writes the chosen index and frame to the activity, then starts a fresh ApplyFrameTask.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

/**
 * Frame style tiles have ids 1000 + i: switches to frame i and loads its paths; setupFrame then
 * puts the photos back.
 */
class StyleCategoryClickListener implements View.OnClickListener {
    final PIPBlurActivity activity;

    StyleCategoryClickListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Example: tile id 1002 selects frameIcons[2]; ids below 1000 or past the array end throw.
        activity.frameIndex = v.getId() - 1000;
        activity.frame = FrameResources.frameIcons[activity.frameIndex];
        new ApplyFrameTask(activity).execute();
    }
}
