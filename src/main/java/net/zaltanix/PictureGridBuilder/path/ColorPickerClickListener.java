package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

/**
 * Stores the value from colorPicker.getColor() in preferences when the dialog is confirmed.
 */
class ColorPickerClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;
    final ColorPickerDialog colorPicker;
    final SharedPreferences preferences;

    ColorPickerClickListener(StickerActivityPath activity, SharedPreferences preferences, ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.preferences = preferences;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // With useSecondColor set, only color_2 is saved and the canvas draw color is left alone.
        // Otherwise color_1 is saved and also applied to the canvas.
        if (this.activity.useSecondColor) {
            SharedPreferences.Editor editor = this.preferences.edit();
            editor.putInt("color_2", this.colorPicker.getColor());
            // commit() writes synchronously on the UI thread.
            editor.commit();
            return;
        }
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putInt("color_1", this.colorPicker.getColor());
        editor.commit();
        this.activity.stickerView.setDrawColor(this.colorPicker.getColor());
    }
}
