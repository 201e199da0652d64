/*
 * Wraps one non-cancelable ProgressDialog that appears as soon as the object is built and closes
 * through the UI thread.
 */
package net.zaltanix.PictureGridBuilder.image;

import android.app.Activity;
import android.app.ProgressDialog;

import net.zaltanix.PictureGridBuilder.R;

/**
 * The busy indicator shown while a frame or list loads: shown on creation, closed by dismiss()
 * (also named load() by a caller), from any thread.
 */
public class CollageLoader {
	private final Activity activity;
	private final ProgressDialog dialog;

	public CollageLoader(Activity activity) {
		this.activity = activity;
		// The dialog is created and shown in the constructor, so the object must be constructed on
		// the UI thread.
		dialog = new ProgressDialog(activity);
		dialog.setMessage(activity.getString(R.string.please_wait));
		dialog.setCancelable(false);
		dialog.show();
	}

	public void dismiss() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The isShowing check makes every call after the first do nothing.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}

	public void load() {
		dismiss();
	}
}
