/*
 * Stores the colour from a colour picker dialog in SharedPreferences when its button is clicked.
 * The activity's useColorTwo flag picks the key. "color_2" is only saved, while "color_1" is saved
 * and also set as stickerView's draw colour. commit() writes synchronously on the UI thread.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;
import android.content.SharedPreferences;

class ColorSaveListener implements DialogInterface.OnClickListener {
    final afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker;
    final SharedPreferences prefs;
    final StickerActivity activity;


    ColorSaveListener(StickerActivity a, SharedPreferences prefs, afzkl.development.colorpickerview.dialog.ColorPickerDialog colorPicker) {
        this.activity = a;
        this.prefs = prefs;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SharedPreferences.Editor edit;
        if (this.activity.useColorTwo) {
            edit = this.prefs.edit();
            edit.putInt("color_2", this.colorPicker.getColor());
            edit.commit();
            return;
        }
        edit = this.prefs.edit();
        edit.putInt("color_1", this.colorPicker.getColor());
        edit.commit();
        this.activity.stickerView.setDrawColor(this.colorPicker.getColor());
    }
}
