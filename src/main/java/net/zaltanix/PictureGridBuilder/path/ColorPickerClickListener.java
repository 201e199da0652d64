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

    ColorPickerClickListener(StickerActivityPath stickerActivityPath, SharedPreferences sharedPreferences, ColorPickerDialog colorPicker) {
        this.activity = stickerActivityPath;
        this.preferences = sharedPreferences;
        this.colorPicker = colorPicker;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // With useSecondColor set, only color_2 is saved and the canvas draw color is left alone.
        // Otherwise color_1 is saved and also applied to the canvas.
        if (this.activity.useSecondColor) {
            SharedPreferences.Editor editorEdit = this.preferences.edit();
            editorEdit.putInt("color_2", this.colorPicker.getColor());
            // commit() writes synchronously on the UI thread.
            editorEdit.commit();
            return;
        }
        SharedPreferences.Editor editorEdit2 = this.preferences.edit();
        editorEdit2.putInt("color_1", this.colorPicker.getColor());
        editorEdit2.commit();
        this.activity.stickerView.setDrawColor(this.colorPicker.getColor());
    }
}
