/*
 * Saves a collage bitmap as a timestamped PNG under external storage. onPreExecute creates the
 * image directory, sets the output file on the activity and shows the saving dialog.
 * doInBackground trims transparent edges, scales the result to 851 by 315 and writes the file.
 * onPostExecute dismisses the dialog, shows a success or failure toast and recycles the bitmap.
 * The saved flag carries the write result from the background step to the UI step.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.zaltanix.PictureGridBuilder.R;

public class SaveCollageTask extends AsyncTask<Void, Void, Void> {
	
	final GridCollageStickerFacebookActivity activity;

	Bitmap bitmap;
	boolean saved = false;
	
	public SaveCollageTask(GridCollageStickerFacebookActivity activity, Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}
	
	public String createFileName() {
		
		// Names have one-second resolution, so two saves within the same second target the same
		// file.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
		Date date = new Date();
		String s=formatter.format(date);
		return s+".png";
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// A recycled bitmap is skipped and saved stays false, so the disk space toast is shown.
		if(!bitmap.isRecycled()){ 
			
			bitmap = activity.trimTransparentEdges(bitmap);
			Log.e("bmp w h", bitmap.getWidth() + " " + bitmap.getHeight());
			// The saved image is always 851 by 315, whatever size trimTransparentEdges returns.
			bitmap = Bitmap.createScaledBitmap(bitmap, 851, 315, true);
			activity.outputFile.getParentFile().mkdirs();
			FileOutputStream foutput;
			try {
				foutput = new FileOutputStream(activity.outputFile);
				// The quality value of 90 has no effect here, because PNG output is lossless.
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, foutput);
				foutput.flush();
				foutput.close();
				saved = true;
			} catch (Exception e) {
				e.printStackTrace();
				saved = false;
			} 
			
		}
		
		return null;
	}
	protected void finishSave(Void result) {
		
		activity.savingDialog.dismiss();
		if(saved)//if disk space and write ok toast success..
			Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
		else
			Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
		
		if(bitmap != null){
			bitmap.recycle();
			bitmap = null;
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected void onPostExecute(Void result) {
		finishSave(result);
	}
	
	@Override
	protected void onPreExecute() {
		activity.tempFile = new File(Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path));
		String root = Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path) + createFileName();
		if (!activity.tempFile.exists()) {
			activity.tempFile.mkdirs();
		}
		activity.outputFile = new File(root);
		activity.savingDialog.show();
	}
}
