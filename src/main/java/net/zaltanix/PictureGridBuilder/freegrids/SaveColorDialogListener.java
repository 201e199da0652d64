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
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.useSecondColor) {
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1 .putInt("color_2", colorPicker.getColor());
            editor1 .commit();
        } else {
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.putInt("color_1", colorPicker.getColor());
            editor1.commit();
            activity.gridView.setDrawColor(colorPicker.getColor());
        }
    }
}
