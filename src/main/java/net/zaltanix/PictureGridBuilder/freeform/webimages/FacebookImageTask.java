/*
 * Downloads one image on a background thread and hands it to the owning tab. The URL in params[0]
 * is decoded to a Bitmap, its orientation is stored in isLandscape, and the bitmap is written as a
 * PNG to fbsource.png at the external storage root. Back on the UI thread, the tab's progress
 * dialog is dismissed and tab.listener receives imagePath together with tab.photoUrl. If the
 * download, decode or write fails, imagePath is still null when it is passed on.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class FacebookImageTask extends AsyncTask<String, Void, String> {

	final MainActivityTab tab;
	boolean isLandscape;
	String imagePath = null;
	
	FacebookImageTask(MainActivityTab t) {
		tab = t;
	}
	
	private void saveBitmap(Bitmap bmp) throws IOException {
		String path = Environment.getExternalStorageDirectory().toString() + "/fbsource.png";
		
		File file = new File(path);
        file.getParentFile().mkdirs();

		try (FileOutputStream out = new FileOutputStream(file)) {
			bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
		}
		// Only a written file is handed on.
		imagePath = path;
	}
	
	protected String downloadBitmap(String... params) {
	    try {
	        Bitmap bmImage = BitmapFactory.decodeStream((InputStream) new URL(params[0]).getContent());
	        if(bmImage != null) {
		        // Only strictly wider counts as landscape: 800x600 gives true, while a 600x600
		        // square gives false.
		        isLandscape = bmImage.getWidth() > bmImage.getHeight();
		        saveBitmap(bmImage);
	        }
	        
	    } catch (Exception e) {
	        Log.d("KM", "unable to download facebook Image", e);
	    }
		return null;
	}
	
	protected void finishDownload(String arg) {
        // dismiss the progress dialog
        if ((tab.progressDialog != null)) {
            tab.progressDialog.dismiss();
        }
        tab.listener.onPairSelected(imagePath, tab.photoUrl);
	}
	
	@Override
	protected String doInBackground(String... params) {
		return downloadBitmap(params);
	}

	@Override
	protected void onPostExecute(String arg) {
		finishDownload(arg);
	}

}
