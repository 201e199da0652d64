/*
 * Sizes the canvas once the sticker view has been laid out: it fits an 851 by 315 area into the
 * view's measured size, then applies the grid layout using the activity's frameWidth and
 * frameHeight.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.view.ViewTreeObserver;

class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final GridCollageStickerFacebookActivity activity;

	LayoutListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		// Unregistering first makes this work run once rather than on every later layout pass.
		activity.stickerView.getViewTreeObserver()  
		.removeGlobalOnLayoutListener(this);  
		int width = activity.stickerView.getMeasuredWidth();
		int height = activity.stickerView.getMeasuredHeight();

		activity.fitCanvasLayout(851.0f, 315.0f, width, height);
		activity.stickerView.getWidth();
		activity.stickerView.getHeight();
		activity.applyGridLayout(activity.frameWidth, activity.frameHeight);
	}
}
