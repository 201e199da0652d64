/*
 * Counterpart of the path editor's listener for PIPBlurActivity: a picked colour goes to the
 * "color_1" preference that ColorHelper.getSavedColor reads back.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * The brush panel's outcome: either way the colour container stops taking taps; a chosen colour
 * is saved.
 */
class DrawListener implements DrawingListener {
    final PIPBlurActivity activity;

    DrawListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DrawableItem drawableItem) {
        // Cancelling stores nothing, so the previously saved colour stays in effect.
        activity.colorContainer.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem drawableItem, int color) {

        // The colour is applied before the button is disabled.
        ColorHelper.saveColor(activity, color);
        activity.colorContainer.setClickable(false);
    }
}
