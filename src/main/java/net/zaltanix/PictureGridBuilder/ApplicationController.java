package net.zaltanix.PictureGridBuilder;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.utils.StorageUtils;

/**
 * The Class ApplicationController represents the application and controls the configuration of the image loader.
 */
public class ApplicationController extends Application {

    /** The instance. */
    private static ApplicationController instance = null;

    /*
    * (non-Javadoc)
    * @see android.app.Application#onCreate()
    */
    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the image loader is configured.
        instance = this;

        // define cache directory where thumbnails are stored after loading
        StorageUtils.getOwnCacheDirectory(getApplicationContext(), "UniversalImageLoader/Cache");

        // Create global configuration and initialize ImageLoader with this configuration
        DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.loader).cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY).build();

        // The loader is configured once here, before any activity runs, and ImageDisplayScreen
        // uses it without further setup. The size passed in is 10 * 1024 * 1024 = 10,485,760.
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(
                getApplicationContext())
                .threadPoolSize(5).threadPriority(4).denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
                .memoryCache(new LruMemoryCache(10 * 1024 * 1024)).diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .defaultDisplayImageOptions(options).build());
    }

    /*
     * (non-Javadoc)
     * @see android.app.Application#onLowMemory()
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Application#onTerminate()
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
