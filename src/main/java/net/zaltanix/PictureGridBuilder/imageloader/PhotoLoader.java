/*
 * Worker-thread task for one request. It returns early if the view was already reused, downloads
 * and caches the bitmap, checks reuse again, then hands a BitmapDisplayer to the view's Activity
 * to run on the UI thread.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;

class PhotoLoader implements Runnable {

    ImageToLoad photoToLoad;
    final ImageLoader imageLoader;

    PhotoLoader(ImageLoader loader, ImageToLoad photo) {
        this.imageLoader = loader;
        photoToLoad = photo;
    }

    @Override
    public void run() {

        if (this.imageLoader.imageViewReused(photoToLoad))
            return;

        Bitmap bmp = this.imageLoader.downloadBitmap(photoToLoad.url);
        // The download result is cached even when it is null.
        this.imageLoader.memoryCache.put(photoToLoad.url, bmp);

        if (this.imageLoader.imageViewReused(photoToLoad))
            return;
        BitmapDisplayer bd = new BitmapDisplayer(this.imageLoader, bmp, photoToLoad);
        // The view's context must be an Activity, otherwise this cast throws on the worker thread.
        Activity activity = (Activity) photoToLoad.imageView.getContext();
        activity.runOnUiThread(bd);
    }

}
