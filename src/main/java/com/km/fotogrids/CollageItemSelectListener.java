/*
 * Rebuilds the collage grid for the tapped template position, sized to the sticker view's current
 * width and height.
 */
package com.km.fotogrids;

import com.km.fotogrids.layout.ItemClickListener;

class CollageItemSelectListener implements ItemClickListener {
    final GridCollageStickerActivity activity;

    CollageItemSelectListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(int templatePos) {
        // Before the view has been laid out, both sizes are 0.
        activity.rebuildGrid(templatePos, activity.stickerView.getWidth(), activity.stickerView.getHeight());
    }
}
