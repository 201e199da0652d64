/*
 * Dialog button handler that holds the activity but changes nothing when clicked.
 */
package com.km.fotogrids;

import android.content.DialogInterface;

/**
 * Cancel in the colour picker: the colour stays as it was.
 */
class ColorCancelListener implements DialogInterface.OnClickListener {
    final GridCollageStickerActivity activity;

    ColorCancelListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Empty: no field, view or colour is touched.
     */
    public void onClick(DialogInterface dialog, int which) {
    }
}
