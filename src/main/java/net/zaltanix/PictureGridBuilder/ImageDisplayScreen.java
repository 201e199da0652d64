/*
 * Shows one saved image, taken from the imgPath intent extra, full screen through Universal Image
 * Loader, and lets the user delete or share it. Deletion goes through a confirmation dialog whose
 * Yes button is handled by DeleteConfirmListener. Sharing sends the file as image/png through a
 * system chooser. An ad is shown on entry and on back whenever one is ready.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;

import java.io.File;

public class ImageDisplayScreen extends Activity {

	private ImageView imageView;
	String imagePath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_image_display_screen);
		imageView = (ImageView) findViewById(R.id.imageview_showimage);
		imagePath=getIntent().getStringExtra("imgPath");
		ImageLoader imageLoader=ImageLoader.getInstance();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loader)
		.showImageOnFail(android.R.drawable.ic_menu_gallery).build();


		imageLoader.displayImage("file://" + imagePath,imageView,options);
		if(AdManager.isAdReady(getApplication())){
			AdManager.showAd();
		}

	}

	/**
	 * The file is touched only through DeleteConfirmListener when Yes is pressed. No has a null
	 * listener and only dismisses the dialog.
	 */
	public void onDelete(View view){
		new AlertDialog.Builder(this)
		.setIcon(android.R.drawable.ic_dialog_alert)
		.setTitle(getString(R.string.delete_file))
		.setMessage(getString(R.string.delete_creation))
		.setPositiveButton("Yes", new DeleteConfirmListener(this))
		.setNegativeButton("No", null)
		.show();
	}


	public void onShare(View view){
		try{
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/png");
			sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
			// The chooser lets the user pick a target app. Any exception raised while building or
			// starting the share is swallowed, and the screen stays as it was.
			startActivity(Intent.createChooser(sendIntent, getString(R.string.my_photo)));
		}catch(Exception e){

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		// Same back-key rule as the effects screen: when an ad is ready, it is shown and the
		// activity finishes.
		if(keyCode == KeyEvent.KEYCODE_BACK && AdManager.isAdReady(getApplication())){
			AdManager.showAd();
			finish();
			return true;
		}


		return super.onKeyDown(keyCode, e);
	}
}
