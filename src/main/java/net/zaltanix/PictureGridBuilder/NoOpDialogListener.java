/*
 * Dialog click handler that does nothing on any click. The StickerActivity it holds is never read.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final StickerActivity activity;

    NoOpDialogListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
