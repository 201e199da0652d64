package net.zaltanix.PictureGridBuilder.facebookcover;

import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.DrawingListener;

import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class DrawListener implements DrawingListener {
	private final GridCollageStickerFacebookActivity activity;

	DrawListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}

	/**
	 * Closing the brush panel makes the color container unclickable.
	 */
	public void onCancel(DrawableItem item){
		activity.colorContainer.setClickable(false);
	}

	@Override
	public void onColorSelected(DrawableItem item,int color) {
		// Saves the new color and keeps the container unclickable.
		ColorHelper.saveColor(activity, color);
		activity.colorContainer.setClickable(false);

	}
}
