/*
 * Background task that turns each of the activity's image paths into a picture sticker on the
 * collage view. onPreExecute shows the loading dialog, doInBackground decodes and adds the
 * stickers, and onPostExecute closes the dialog. On success it then redraws the view; after a
 * failure it shows an error and finishes the activity. The Integer result is 1 for success and 0
 * when any exception stopped the loop.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.freeform.items.PictureSticker;

class LoadStickersTask extends AsyncTask<Void, Void, Integer> {
	
	final StickerActivityFreeCollage activity;
	
	LoadStickersTask(StickerActivityFreeCollage stickerActivity) {
		activity = stickerActivity;
	}

	// Loads each image path into a sticker on the collage view
	protected Integer loadStickers(Void... voidParams) {
		Integer result = 1;
		// A null path list is not treated as an error: nothing is added and the result stays 1.
		if (activity.imagePaths != null) 
		{
			try 
			{
				Resources res = activity.getResources();
				int j = 0;
				for (int i = 0; i < activity.imagePaths.size(); i++)
				{	
					Bitmap temp;
					
					if ((j) < activity.imagePaths.size()) 
						temp = activity.decodeBitmap(activity.imagePaths.get(j));
					
					else
						temp = null;					
					
					PictureSticker sticker = new PictureSticker(temp, res);
					sticker.setPath(activity.imagePaths.get(j));
					sticker.setSelected(false);
					activity.stickerView.addItem(sticker);
					
					//Applying Frame onto Photos
					activity.stickerView.applyFrame(activity.getBaseContext(), null);
					j += 1;
				}
			} 
			
			catch (Exception e)
			{
				// Stickers added before the failure stay in the view, but the activity is finished
				// in onLoadFinished anyway.
				result = 0;
				Log.v("ERROR", e.toString());
			}
		}
		return result;
	}

	// Called when loading has finished
	protected void onLoadFinished(Integer result) {

		if( (activity.loadingDialog!=null) )
			activity.loadingDialog.dismiss();
		
		if (result == 0) 
		{
			Toast.makeText(activity, activity.getString(R.string.unable_create_collage),Toast.LENGTH_SHORT).show(); 
			activity.finish();
		} 
		
		else 
		{
			activity.stickerView.invalidate();
		}

	}
	
	@Override
	protected Integer doInBackground(Void... params) {
		return loadStickers(params);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onLoadFinished(result);
	}
	

	@Override
	protected void onPreExecute() {
		activity.loadingDialog.show();
	}
}
