package net.zaltanix.PictureGridBuilder.facebookcover;

import net.zaltanix.PictureGridBuilder.facebookcover.utils.ValueCallback;

class FrameSizeListener implements ValueCallback {
	private final GridCollageStickerFacebookActivity activity;

	FrameSizeListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onValueChanged(int values) {

		// Rebuilds the grid for the new value, using the view's current size.
		activity.changeGridLayout(values, activity.stickerView.getWidth(), activity.stickerView.getHeight());
	}

}
