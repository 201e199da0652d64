/*
 * Loading listener for album thumbnails: on completion it only runs SimpleImageLoadingListener's
 * default handling, and the other callbacks are inherited unchanged.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Passes the callback to the superclass unchanged. The adapter reference is only stored.
 */
class AlbumImageLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final AlbumRowAdapter adapter;
	AlbumImageLoadListener(AlbumRowAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
