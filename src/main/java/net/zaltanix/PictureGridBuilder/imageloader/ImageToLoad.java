/*
 * Pairs a requested URL with the ImageView it was requested for, so PhotoLoader and
 * BitmapDisplayer can check through imageViewReused that the pairing still holds.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.widget.ImageView;

class ImageToLoad {
    final ImageLoader imageLoader;
    public String url;
    public ImageView imageView;

    public ImageToLoad(ImageLoader loader, String url, ImageView imageView) {
        this.imageLoader = loader;
        this.url = url;
        this.imageView = imageView;
    }
}
