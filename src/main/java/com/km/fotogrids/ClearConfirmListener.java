/*
 * On a dialog click with which equal to 0, removes the item captured at construction from the
 * sticker view and redraws; any other index does nothing.
 */
package com.km.fotogrids;

import android.content.DialogInterface;

class ClearConfirmListener implements DialogInterface.OnClickListener {
    final GridCollageStickerActivity activity;
    final Object selectedItem;

    ClearConfirmListener(GridCollageStickerActivity activity, Object selected) {
        this.activity = activity;
        this.selectedItem = selected;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Button constants such as DialogInterface.BUTTON_POSITIVE are negative, so only a list
        // item at position 0 passes this test.
        if (which == 0) {
            activity.stickerView.removeObject(selectedItem);
            activity.stickerView.invalidate();
        }
    }
}
