/*
 * The app's start screen. onCreate stores the display size in static fields, initialises AdManager
 * and sets up the bottom label, and each public method that takes a View starts another screen.
 * The grid-style handlers all open StyleChooserActivity with an integer "type" extra, which the
 * chooser maps to a thumbnail set: 101 regular, 102 irregular, 103 shapes, 105 free grids and 106
 * circular picture-in-picture. The other handlers open the gallery picker, the free-form collage,
 * saved creations or store listings. Every resume schedules the auto-collage again, and onDestroy
 * empties and stops the shared image loader.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Display;
import android.view.View;
import android.widget.TextView;

import com.dexati.adclient.AdManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.fotogrids.multiimagepicker.GalleryActivity;

import net.zaltanix.PictureGridBuilder.facebookcover.customgridview.FacebookGridActivity;
import net.zaltanix.PictureGridBuilder.freeform.StickerActivityFreeCollage;

public class MainActivity extends Activity
{
	/**
	 * Display size in pixels, kept static so any class can read it without a reference to this
	 * activity; both stay 0 until onCreate runs, and each onCreate overwrites them.
	 */
	public static int			screenWidth		= 0;
	public static int			screenHeight	= 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starter);
	    final Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        	        
        AdManager.init(getApplication());
        
        // The label text is an underlined SpannableString, and its click listener is built with
        // this activity.
        TextView bottom_label = (TextView)findViewById(R.id.bottom_label);
		SpannableString bottomLabel = new SpannableString("");
		bottomLabel.setSpan(new UnderlineSpan(), 0, bottomLabel.length(), 0);
		bottom_label.setText(bottomLabel);
		bottom_label.setOnClickListener(new UnderlineLabelClickListener(this));
	}
	
	/**
	 * Each grid-style handler passes only a type code. StyleChooserActivity reads it with a
	 * default of 101, so this one asks for the irregular set, 102.
	 */
	public void onIrregularGrid(View v)
	{
		Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
		intent.putExtra("type", 102);
		startActivity(intent);
	}
	
	public void onShapes(View v)
	{
		Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
		intent.putExtra("type", 103);
		startActivity(intent);
	}
	
	/**
	 * Opens the gallery picker with multi-selection on and a "max" extra of 5; the film-strip
	 * handler below adds a "film_strip" flag and raises max to 10.
	 */
	public void onAdvanceGrid(View v)
	{
		Intent intent = new Intent().setClass(this, GalleryActivity.class);
		intent.putExtra("multi_selection", true);
		intent.putExtra("max", 5);
		startActivity(intent);
	}
	
	public void onFilmStrip(View v)
	{
		Intent intent = new Intent().setClass(this, GalleryActivity.class);
		intent.putExtra("multi_selection", true);
		intent.putExtra("film_strip", true);
		intent.putExtra("max", 10);
		startActivity(intent);
	}
	
	public void onCircularPIP(View v)
	{
		Intent intent = new Intent(this, StyleChooserActivity.class);
		intent.putExtra("type", 106);
		startActivity(intent);
	}
	
	public void onRegularGrid(View v)
	{
		Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
		intent.putExtra("type", 101);
		startActivity(intent);
	}
	
	public void onFreeGrids(View v)
	{
		Intent intent = new Intent(this, StyleChooserActivity.class);
		intent.putExtra("type", 105);
		startActivity(intent);
	}
	
	public void onClickFacebookCover(View v)
	{
		startActivity(new Intent().setClass(this, FacebookGridActivity.class));
	}
	
	public void onFreeCollage(View v)
	{
		Intent intent = new Intent();
		intent.setClass(this, StickerActivityFreeCollage.class);
		intent.putExtra("url", "");
		startActivity(intent);
	}
	
	public void onViewCreations(View v)
	{
		startActivity(new Intent(this, YourCreationActivity.class));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful result that has data and request code 0 does anything: the returned
		// intent is copied with all its extras, retargeted to StickerActivity and started.
		if (resultCode != RESULT_OK) return;
		if (data != null)
		{
			if (requestCode == 0)
			{
				Intent intent = new Intent(data);
				intent.setClass(this, StickerActivity.class);
				startActivity(intent);
			}
		}
	}
	
	@Override
	protected void onResume()
	{
		// Runs before super.onResume on every resume, so the scheduler is called again each time
		// this screen returns to the foreground, not just on first launch.
		startAutoCollage();
		super.onResume();
	}
	
	public void startAutoCollage()
    {
	    net.zaltanix.PictureGridBuilder.autocollageservice.receivers.AlarmScheduler.schedule(this);
    }

    /**
     * Empties the memory and disk caches of the shared ImageLoader, then stops it, so no
     * cached image outlives this screen.
     */
    @Override
    protected void onDestroy()
	{
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();
		System.gc();
		super.onDestroy();
	}
    
    public void onAd1(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.CutPastePhotos&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    
    public void onAd2(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.waterfallframes&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    public void onAd3(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.photomixer&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    public void onAd4(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.mazeoflove&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    public void onAd5(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.MakeupPhotoEditor&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
    public void onAd6(View v)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=net.zaltanix.picturequotes&referrer=utm_source%3Dcrosspromotion%26utm_medium%3Dstartpage%26utm_campaign%3Dnet.zaltanix.PictureGridBuilder"));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
