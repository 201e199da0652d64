package com.km.fotogrids.multiimagepicker;

import android.graphics.Bitmap;
import android.view.View;

 /**
  * Forwards each finished load to the superclass unchanged.
  */
 class MultiPhotoImageListener extends com.a.a.b.f.c {
    final MultiPhotoAdapter adapter;

     MultiPhotoImageListener( MultiPhotoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        super.a(imageUri, view, loadedImage);
    }
}
