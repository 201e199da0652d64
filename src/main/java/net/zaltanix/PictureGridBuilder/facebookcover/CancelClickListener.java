/*
 * On click, dismisses the given dialog and clears the activity's isDialogShown flag, changing
 * nothing else; ConfirmClickListener does the same after deleting an item.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.app.AlertDialog;
import android.view.View;

class CancelClickListener implements View.OnClickListener{

	private final GridCollageStickerFacebookActivity activity;
	private final AlertDialog dialog;
	
	CancelClickListener(GridCollageStickerFacebookActivity activity, AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.isDialogShown = false;
	}
	
}
