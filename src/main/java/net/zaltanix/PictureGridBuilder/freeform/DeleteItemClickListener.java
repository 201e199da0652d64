/*
 * Click handler for a confirmation dialog that removes the given item from the activity's sticker
 * view and then closes the dialog.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.app.AlertDialog;
import android.view.View;

class DeleteItemClickListener implements android.view.View.OnClickListener {

	final StickerActivityFreeCollage activity;
	    final Object item;
	    final  AlertDialog dialog;
		
		DeleteItemClickListener(StickerActivityFreeCollage stickerActivity,Object obj,AlertDialog dlg) {
			activity = stickerActivity;
			item=obj;
			dialog=dlg;
			
		}

		@Override
		public void onClick(View v) {
			// removeItem also redraws the view, so the item is gone before the dialog closes.
			activity.stickerView.removeItem(item);
			dialog.dismiss();
	
		}

	}
