/*
 * Dialog click handler that removes the stored object from stickerView and redraws, but only for
 * choice 0. Any other choice leaves the view unchanged.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

class RemoveObjectListener implements DialogInterface.OnClickListener {
    final Object object;
    final StickerActivity activity;

    RemoveObjectListener(StickerActivity a, Object obj) {
        this.activity = a;
        this.object = obj;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.stickerView.removeItem(this.object);
            this.activity.stickerView.invalidate();
        }
    }
}
