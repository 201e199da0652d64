/*
 * Dialog click listener whose onClick takes no action; it holds the activity but never reads it.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    DismissClickListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
