package net.zaltanix.PictureGridBuilder;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.image.ColorHelper;

/**
 * Receives the drawing color picker's outcome. Both cancel and select make colorContainer
 * unclickable again.
 */
class DrawListener implements DrawingListener {
    final StickerActivity activity;

    DrawListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onCancel(DrawableItem item) {
        this.activity.colorContainer.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem item, int colour) {
        ColorHelper.applyColor(this.activity, colour);
        this.activity.colorContainer.setClickable(false);
    }
}
