package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

/**
 * Confirmation handler. Only choice 0 removes the sticker and redraws, and any other choice leaves
 * the canvas unchanged.
 */
class StickerDeleteClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;
    final Object sticker;

    StickerDeleteClickListener(StickerActivityPath stickerActivityPath, Object obj) {
        this.activity = stickerActivityPath;
        this.sticker = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.activity.stickerView.removeItem(this.sticker);
            this.activity.stickerView.invalidate();
        }
    }
}
