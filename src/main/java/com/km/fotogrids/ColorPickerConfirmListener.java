/*
 * Stores the picked color in preferences under one of two keys, chosen by activity.useSecondColor.
 * Only the first color is also applied to the sticker view as its draw color; the second color is
 * only saved.
 */
package com.km.fotogrids;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class ColorPickerConfirmListener implements DialogInterface.OnClickListener {
    final GridCollageStickerActivity activity;
    final ColorPickerDialog colorPicker;
    final SharedPreferences preferences;

    ColorPickerConfirmListener(GridCollageStickerActivity activity, SharedPreferences prefs,
        ColorPickerDialog picker) {
        this.activity = activity;
        this.preferences = prefs;
        this.colorPicker = picker;
    }

    public void onClick(DialogInterface dialog, int which) {
        // useSecondColor decides which slot this dialog edits, so it must be set before the picker
        // is shown.
        if (activity.useSecondColor) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("color_2", colorPicker.getColor());
            // commit writes synchronously on the UI thread and returns a success flag that is not
            // checked here.
            editor.commit();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("color_1", colorPicker.getColor());
            editor.commit();
            activity.stickerView.setDrawColor(colorPicker.getColor());
        }
    }
}
