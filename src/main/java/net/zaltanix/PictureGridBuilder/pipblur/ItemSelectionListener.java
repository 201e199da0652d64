package net.zaltanix.PictureGridBuilder.pipblur;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

/**
 * Disables the action button while a drawn item is selected or recolored.
 */
class ItemSelectionListener implements DrawingListener {
    final PIPBlurActivity activity;

    ItemSelectionListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DrawableItem drawableItem) {
        activity.colorContainer.setClickable(false);
    }

    @Override
    public void onColorSelected(DrawableItem drawableItem, int color) {

        // The colour is applied before the button is disabled.
        ColorHelper.saveColor(activity, color);
        activity.colorContainer.setClickable(false);
    }
}
