/*
 * Chooses a cache directory on construction: a "LazyList" folder on external storage when that
 * storage is mounted, otherwise the app's internal cache directory. It creates the directory if it
 * does not exist.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class FileCache {
    private File cacheDir;

    public FileCache(Context context) {
        if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED))
            cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "LazyList");
        else
            cacheDir = context.getCacheDir();

        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }
}
