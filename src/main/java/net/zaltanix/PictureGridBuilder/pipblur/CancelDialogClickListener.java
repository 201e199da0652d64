/*
 * Handles a dialog click with an empty body. Closing the dialog is left to the dialog itself.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

class CancelDialogClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;

    CancelDialogClickListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
    }
}
