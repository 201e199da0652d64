/*
 * Handles the drawing library's colour panel closing in the path editor: a picked colour is
 * written to preferences through ColorHelper, and either outcome stops StickerActivityPath's
 * colorLayout from taking clicks.
 */
package net.zaltanix.PictureGridBuilder.path;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Drawing callbacks from the drawing library. Both keep the overlay view non-clickable after a
 * selection.
 */
class DrawListener implements DrawingListener {
    final StickerActivityPath activity;

    DrawListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DrawableItem drawableItem) {
        // Cancelling saves nothing, so the stored brush colour keeps its last value.
        this.activity.colorLayout.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem drawableItem, int color) {
        // The chosen color is applied before the overlay is disabled.
        ColorHelper.saveColor(this.activity, color);
        this.activity.colorLayout.setClickable(false);
    }
}
