/*
 * Confirms removal of one sticker: choice 0 removes it from stickerView and redraws, and any other
 * choice leaves the view as it was.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

class StickerDeleteClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;
    /**
     * Typed Object, so any sticker kind can be removed.
     */
    final Object sticker;

    StickerDeleteClickListener(StickerActivityPath activity, Object sticker) {
        this.activity = activity;
        this.sticker = sticker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.stickerView.removeItem(this.sticker);
            this.activity.stickerView.invalidate();
        }
    }
}
