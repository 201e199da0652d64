/*
 * Forwards a picker value change to the grid activity, which rebuilds the layout at that index
 * using stickerView's current width and height; before layout both read 0.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import net.zaltanix.PictureGridBuilder.facebookcover.utils.ValueCallback;

class GridLayoutChangeListener implements ValueCallback {
	private final GridCollageStickerFacebookActivity activity;

	GridLayoutChangeListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onValueChanged(int index) {

		// Rebuilds the grid for the new value, using the view's current size.
		activity.changeGridLayout(index, activity.stickerView.getWidth(), activity.stickerView.getHeight());
	}

}
