/*
 * Switches the grid layout when a thumbnail is tapped; for example, view id 1003 selects
 * FrameResources.FREE_GRIDS[3].
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class GridSelectListener implements View.OnClickListener {
    final FreeGridsActivity activity;

    GridSelectListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Grid views get ids starting at 1000
        activity.frameIndex = FrameResources.FREE_GRIDS[(v.getId() - 1000)];
        // Old cells are cleared before cells for the new frame are built, then the view gets the
        // frame and the images are put back.
        activity.clearCells();
        activity.buildCellsFromLayout();
        activity.gridView.setFrame(activity.frameIndex);
        activity.rebuildImages();
    }
}
