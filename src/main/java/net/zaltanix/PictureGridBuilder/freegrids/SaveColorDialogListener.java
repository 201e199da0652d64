package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

/**
 * Saves colorPicker.getColor() under color_2 when useSecondColor is set, otherwise under color_1. Only
 * color_1 also becomes the grid view's draw color. commit() writes synchronously on the calling
 * thread.
 */
class SaveColorDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;
    final SharedPreferences preferences;
    final ColorPickerDialog colorPicker;

    SaveColorDialogListener(FreeGridsActivity activity, SharedPreferences preferences, ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.preferences = preferences;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.useSecondColor) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("color_2", colorPicker.getColor());
            editor.commit();
        } else {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("color_1", colorPicker.getColor());
            editor.commit();
            activity.gridView.setDrawColor(colorPicker.getColor());
        }
    }
}
