/*
 * Click handler that only closes the dialog it was built with; the activity it holds is not
 * touched on click.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements android.view.View.OnClickListener {

	final StickerActivityFreeCollage activity;
	final  AlertDialog dialog;
		
		DismissDialogClickListener(StickerActivityFreeCollage stickerActivity,AlertDialog dlg) {
			activity = stickerActivity;
			dialog=dlg;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
	
		}

	}
