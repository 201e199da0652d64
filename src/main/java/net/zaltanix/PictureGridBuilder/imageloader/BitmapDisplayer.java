/*
 * Runs on the UI thread after PhotoLoader finishes. It drops the result if the ImageView now wants
 * another URL; otherwise it shows the bitmap, or the loader drawable when the download produced
 * null.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.graphics.Bitmap;

import net.zaltanix.PictureGridBuilder.R;

class BitmapDisplayer implements Runnable
{
    Bitmap bitmap;
    ImageToLoad photoToLoad;
    final ImageLoader imageLoader;

    public BitmapDisplayer(ImageLoader loader, Bitmap b, ImageToLoad p)
    {
        this.imageLoader = loader;
        bitmap = b;
        photoToLoad = p;
    }

    @Override
    public void run()
    {
        if(this.imageLoader.imageViewReused(photoToLoad))
            return;
        if(bitmap != null)
            photoToLoad.imageView.setImageBitmap(bitmap);
        else
            photoToLoad.imageView.setImageResource(R.drawable.loader);
    }
}
