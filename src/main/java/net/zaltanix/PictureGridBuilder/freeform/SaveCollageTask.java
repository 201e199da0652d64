/*
 * Saves a collage bitmap off the UI thread. onPreExecute shows the saving dialog, doInBackground
 * processes and writes the bitmap, and onPostExecute closes the dialog, reports the outcome and
 * recycles the bitmap. The saved flag carries the result from the background step to the UI step.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.FileNotFoundException;

import com.dexati.adclient.AdManager;
import net.zaltanix.PictureGridBuilder.R;

// task to handle saving photo collage in background thread
public class SaveCollageTask extends AsyncTask<Void, Void, Void>
{
	Bitmap bitmap;
	final StickerActivityFreeCollage activity;
	
	boolean saved=false;
	
	public SaveCollageTask(StickerActivityFreeCollage stickerActivity,Bitmap collageBitmap) 
	{
		activity = stickerActivity;
		bitmap=collageBitmap;
	}

	protected Void saveCollage(Void... voidParams) 
	{
		// A bitmap already recycled is skipped, so saved stays false and the disk-space message is
		// shown.
		if(!bitmap.isRecycled())
		{
			bitmap=activity.processBitmap(bitmap);
			
			try 
			{
				// Only a non-null return from saveBitmap counts as saved; a FileNotFoundException
				// leaves the flag false.
				if(activity.saveBitmap(bitmap)!=null)
					saved=true;
				
			} 
			catch (FileNotFoundException e) 
			{
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void onSaveFinished(Void result) 
	{
		
		activity.savingDialog.dismiss();	
		if(saved)
		{
			if(AdManager.isAdAvailable(activity.getApplication()))
			{
				
				AdManager.showAd();
			}
			else
			{
				Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
				
			}
		}
		else
		{
			 Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();	
		}
		
		if(bitmap!=null)
		{
			// This recycles whatever processBitmap returned, which replaced the bitmap passed in.
			bitmap.recycle();
			bitmap=null;
		}
		super.onPostExecute(result);
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		return saveCollage(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		onSaveFinished(result);
	}

	@Override
	protected void onPreExecute()
	{
		activity.savingDialog.show();
	}
}
