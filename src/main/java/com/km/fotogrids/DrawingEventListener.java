package com.km.fotogrids;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class DrawingEventListener implements DrawingListener {
    final GridCollageStickerActivity activity;

    DrawingEventListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Closing the panel or choosing a colour in it disables taps on the color container.
     */
    public void onCancel(DrawableItem item) {
        activity.colorContainer.setClickable(false);
    }

    public void onColorSelected(DrawableItem item, int newColor) {
        // The color is stored through ColorHelper, the same helper DrawingSetupListener reads the
        // brush color from.
        ColorHelper.saveColor(activity, newColor);
        activity.colorContainer.setClickable(false);
    }
}
