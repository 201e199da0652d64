package com.km.fotogrids;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;
import net.zaltanix.PictureGridBuilder.utils.ColorHelper;

class DrawingEventListener implements DrawingListener {
    final GridCollageStickerActivity activity;

    DrawingEventListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Tapping an object or changing its value disables taps on the color container.
     */
    public void onObjectTapped(DrawableItem item) {
        activity.colorContainer.setClickable(false);
    }

    public void onObjectValueChanged(DrawableItem item, int newColor) {
        // The color is stored through ColorHelper, the same helper DrawingSetupListener reads the
        // brush color from.
        ColorHelper.saveColor(activity, newColor);
        activity.colorContainer.setClickable(false);
    }
}
