/*
 * Dialog button handler that does nothing when clicked; it only keeps the activity it was built
 * with, and onClick never reads it.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

class CancelColorDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    CancelColorDialogListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
