package net.zaltanix.PictureGridBuilder.customgallery;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Keeps its adapter and passes the overridden callback's arguments unchanged to the base class.
 */
class PhotoImageListener extends com.a.a.b.f.c {

    final PhotoAdapter adapter;

    PhotoImageListener(PhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
    }


}
