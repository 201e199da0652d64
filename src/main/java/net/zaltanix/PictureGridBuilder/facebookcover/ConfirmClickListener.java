/*
 * Confirms a pending deletion: on click it removes the given data object from the sticker view,
 * dismisses the dialog and clears the activity's isDialogShown flag.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.app.AlertDialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener{

	private final GridCollageStickerFacebookActivity activity;
	/**
	 * The object handed unchanged to deleteItem when the user confirms.
	 */
	private final Object data;
	private final AlertDialog dialog;
	
	ConfirmClickListener(GridCollageStickerFacebookActivity activity, Object data, AlertDialog dialog){
		this.activity = activity;
		this.data = data;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		activity.stickerView.deleteItem(data);
		dialog.dismiss();
		activity.isDialogShown = false;
	}

};
