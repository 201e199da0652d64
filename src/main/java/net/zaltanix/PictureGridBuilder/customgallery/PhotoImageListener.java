/*
 * Image-loading callback passed with each grid image request. onLoadingComplete forwards straight
 * to SimpleImageLoadingListener, so grid loads behave as they would with the library's default
 * callbacks.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.graphics.Bitmap;
import android.view.View;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class PhotoImageListener extends SimpleImageLoadingListener {

    final PhotoAdapter adapter;

    PhotoImageListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
    }


}
