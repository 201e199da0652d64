/*
 * Receives load events for MultiPhotoAdapter's thumbnails; the completion callback only defers to
 * the SimpleImageLoadingListener default and adds nothing of its own.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.graphics.Bitmap;
import android.view.View;

class MultiPhotoLoadListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {

	final MultiPhotoAdapter adapter;
	MultiPhotoLoadListener(MultiPhotoAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
