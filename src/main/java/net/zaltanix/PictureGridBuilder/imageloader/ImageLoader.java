/*
 * Loads images by URL into ImageViews. displayImage records which URL each view wants, then either
 * shows a cached bitmap at once or shows the loader drawable and queues a PhotoLoader on a
 * five-thread pool. The worker downloads over HTTP, stores the result in memoryCache and posts a
 * BitmapDisplayer to the UI thread. Both tasks check imageViewReused, so a view since reused for
 * another URL skips the stale result.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.zaltanix.PictureGridBuilder.R;

public class ImageLoader {

    ExecutorService executor;

    FileCache fileCache;
    MemoryCache memoryCache = new MemoryCache();
    /**
     * Weak keys let discarded views be collected; the map is synchronized because worker threads
     * read it while the UI thread writes it.
     */
    private Map imageViews = Collections.synchronizedMap(new WeakHashMap());
    final int loadingResId;

    public ImageLoader(Context context) {
        loadingResId = R.drawable.loader;

        fileCache = new FileCache(context);
        executor = Executors.newFixedThreadPool(5);
    }

    private Bitmap decodeBitmap(InputStream stream) {
        Bitmap bitmap = null;
        // Default options decode the image at full size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (Exception e) {
            // decoding failed; null is returned
        }

        return bitmap;
    }

    Bitmap downloadBitmap(String url) {
        Bitmap b = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            conn.setInstanceFollowRedirects(true);
            // Any exception leaves b null, including a timeout or an error status that makes
            // getInputStream throw.
            b = decodeBitmap(conn.getInputStream());
            Log.v("KM", "image downloaded");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    private void queuePhoto(String url, ImageView imageView) {
        ImageToLoad photoToLoad = new ImageToLoad(this, url, imageView);
        executor.submit(new PhotoLoader(this, photoToLoad));
    }

    public void displayImage(String url, ImageView imageView) {
        // Recorded before the cache check, so a pending load for an earlier URL on this view is
        // seen as stale.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            Log.v("KM", "Bitmap Size: w=" + bitmap.getWidth() + ", h=" + bitmap.getHeight());
            imageView.setImageBitmap(bitmap);
            imageView.setMinimumHeight(bitmap.getHeight());
            imageView.setMinimumWidth(bitmap.getWidth());
        }
        else {
            queuePhoto(url, imageView);
            imageView.setImageResource(R.drawable.loader);
        }
    }

    boolean imageViewReused(ImageToLoad photoToLoad) {
        String url = (String) imageViews.get(photoToLoad.imageView);
        // A view missing from the map, or mapped to a different url, counts as reused; for
        // example, a view asked for A and then B makes A's task stop.
        return url == null || !url.equals(photoToLoad.url);
    }
}
