/*
 * No-op dialog click handler: onClick ignores the dialog, the button index and the stored activity
 * reference.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    CancelDialogListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
