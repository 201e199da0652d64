/*
 * Callback created for each thumbnail load by MultiPhotoAdapter. It holds the adapter and, on
 * completion, does only what the base SimpleImageLoadingListener does.
 */
package com.km.fotogrids.multiimagepicker;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import android.graphics.Bitmap;
import android.view.View;

 class MultiPhotoImageListener extends SimpleImageLoadingListener {
    final MultiPhotoAdapter adapter;

     MultiPhotoImageListener( MultiPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }
}
