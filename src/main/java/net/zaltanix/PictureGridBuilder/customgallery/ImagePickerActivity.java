/*
 * Full-screen activity that hosts the album list and photo grid. onCreate loads the layout and an
 * ad, then builds a GalleryController with this activity as its ImagePickListener. A photo tap
 * reaches onImagePicked, which returns the path to the caller as a "path" extra with RESULT_OK and
 * finishes. The static pendingResult lets other code ask the picker to close on its next resume.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import net.zaltanix.PictureGridBuilder.R;

public class ImagePickerActivity extends Activity implements ImagePickListener {

    AdView adView = null;
    private LinearLayout galleryLayout;
    private GalleryController galleryController;

    // set to -1 to close the picker when it resumes
    public static int pendingResult = 0;

    @Override
    public void onImagePicked(final String path) {

        Intent intent = new Intent();
        intent.putExtra("path", path);

        setResult(Activity.RESULT_OK, intent);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, otherwise the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.gallery);
        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);

        galleryLayout = (LinearLayout) findViewById(R.id.layoutGalleryPhoto);
        // The controller queries MediaStore inside its constructor, so this runs on the main
        // thread during onCreate.
        galleryController = new GalleryController(this, galleryLayout);

        pendingResult = 0;
    }

    @Override
    protected void onDestroy()
    {
        if(adView != null)
        {
            adView.destroy();
        }

        super.onDestroy();

        // These clear the caches of the process-wide image loader and stop its tasks, so other
        // screens using that singleton lose their cached images as well.
        ImageLoader.getInstance().clearMemoryCache();
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().stop();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adView != null)
        {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        // Clearing comes before the finish check, so it also runs when the picker is about to
        // close.
        galleryController.clearSelection();

        if (pendingResult == -1)
            finish();

        super.onResume();

        if(adView != null)
        {
            adView.resume();
        }
    }

}
