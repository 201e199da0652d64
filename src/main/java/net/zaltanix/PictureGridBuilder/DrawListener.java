/*
 * Saves the colour picked in the drawing colour picker through ColorHelper.saveColor, with
 * StickerActivity as the context; a cancel stores nothing.
 */
package net.zaltanix.PictureGridBuilder;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Receives the drawing color picker's outcome. Both cancel and select make colorRelative
 * unclickable again.
 */
class DrawListener implements DrawingListener {
    final StickerActivity activity;

    DrawListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onCancel(DrawableItem item) {
        this.activity.colorRelative.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem item, int colour) {
        // The DrawableItem argument is ignored; only the colour integer is kept.
        ColorHelper.saveColor(this.activity, colour);
        this.activity.colorRelative.setClickable(false);
    }
}
