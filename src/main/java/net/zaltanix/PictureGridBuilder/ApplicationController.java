package net.zaltanix.PictureGridBuilder;

import android.app.Application;

import com.a.a.a.a.b.b;
import com.a.a.a.b.a.d;
import com.a.a.b.a.e;
import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.i;
import com.a.a.c.g;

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
        g.a(getApplicationContext(), "UniversalImageLoader/Cache");

        // Create global configuration and initialize ImageLoader with this configuration
        d_2 options = new e_2().a(R.drawable.loader).a().b().a(e.EXACTLY).c();

        // The loader is configured once here, before any activity runs, and ImageDisplayScreen
        // uses it without further setup. The size passed in is 10 * 1024 * 1024 = 10,485,760.
        f_2.a().a(new i(
                getApplicationContext())
                .a(5).b(4).a().a(new d())
                .a(new com.a.a.a.b.a.b(10 * 1024 * 1024)).a(new b())
                .a(options).b());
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
