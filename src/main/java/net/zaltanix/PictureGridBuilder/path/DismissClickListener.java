package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

/**
 * Does nothing on click. It serves a dialog button that needs a listener but no action.
 */
class DismissClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    DismissClickListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
