/*
 * Runs the selected filter on the activity's source bitmap in the background, then redraws the
 * sticker view; the saving dialog is shown before the work and dismissed after it.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.os.AsyncTask;

import com.km.fotogrids.view.EffectView;

class ApplyOverlayTask extends AsyncTask<Void, Void, Void>
{
	private final GridCollageStickerFacebookActivity activity;

	ApplyOverlayTask(GridCollageStickerFacebookActivity activity){
		super();
		this.activity = activity;
	}
	
	@Override
	protected Void doInBackground(Void... args)
	{
		// With no source bitmap nothing is filtered, but the dialog is still shown, dismissed and
		// followed by a redraw.
		if (activity.sourceBitmap != null) {
			activity.mainFilterImage.setSourceBitmap(activity.sourceBitmap);

			// Only a photo cell selection receives the filtered bitmap.
			if(activity.selectedItem != null && activity.selectedItem instanceof EffectView)
				activity.selectedItem.setBitmap(activity.mainFilterImage.applyFilter(activity.selectedFilter, "0"));
		}
		return null;
	}

	@Override  
	protected void onPostExecute(Void result)  
	{
		activity.savingDialog.dismiss();
		activity.stickerView.invalidate();
	};

	@Override  
	protected void onPreExecute()  
	{
		activity.savingDialog.show();
	};
}
