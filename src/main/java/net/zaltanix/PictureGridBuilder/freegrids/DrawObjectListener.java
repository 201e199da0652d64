/*
 * Answers drawing-library callbacks by turning off clicks on the activity's color container, both
 * on cancel and on color choice.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class DrawObjectListener implements DrawingListener {
    final FreeGridsActivity activity;

    DrawObjectListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DrawableItem drawableItem) {
        activity.colorContainer.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem drawableItem, int color) {
        // A chosen color is persisted through ColorHelper before the container is disabled, with
        // the activity as the context.
        ColorHelper.saveColor(activity, color);
        activity.colorContainer.setClickable(false);
    }
}
