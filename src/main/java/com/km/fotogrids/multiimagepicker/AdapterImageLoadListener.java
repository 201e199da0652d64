package com.km.fotogrids.multiimagepicker;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

/**
 * Created once per bound image. Its onLoadingComplete(...) only forwards to the superclass.
 */
class AdapterImageLoadListener extends SimpleImageLoadingListener {
	final SelectedImageAdapter adapter;

	AdapterImageLoadListener(SelectedImageAdapter adapter) {
		this.adapter = adapter;
	}

	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

	}
}
