/*
 * Removes the item given at construction from the grid view and redraws it, only when button index
 * 0 is clicked; any other button leaves the grid untouched.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

class RemoveItemDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;
    final Object item;

    RemoveItemDialogListener(FreeGridsActivity activity, Object item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.gridView.removeItem(item);
            activity.gridView.invalidate();
        }
    }
}
