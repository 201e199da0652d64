/*
 * Removes the item given at construction from the blur view and redraws it, only for dialog choice
 * 0. Other choices do nothing.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

class RemoveItemClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;
    final Object item;

    RemoveItemClickListener(PIPBlurActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.pipBlurView.removeItem(item);
            activity.pipBlurView.invalidate();
        }
    }
}
