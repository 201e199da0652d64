/*
 * Saves the color picked in a color picker dialog to shared preferences when a dialog button is
 * pressed. The activity's useAltColor flag picks the key: when it is set, the color goes only to
 * "color_2". Otherwise it goes to "color_1" and is also applied as the blur view's draw color.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

class ColorPreferenceClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;
    final ColorPickerDialog colorPicker;
    final SharedPreferences preferences;

    ColorPreferenceClickListener(PIPBlurActivity activity, SharedPreferences preferences, ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.preferences = preferences;
        this.colorPicker = colorPicker;
    }

    public void onClick(DialogInterface dialog, int which) {

        if (activity.useAltColor) {
            SharedPreferences.Editor edit = this.preferences.edit();
            edit.putInt("color_2", this.colorPicker.getColor());
            // commit writes synchronously on the calling thread, and its boolean result is
            // ignored.
            edit.commit();
            return;
        }
        SharedPreferences.Editor edit = this.preferences.edit();
        edit.putInt("color_1", this.colorPicker.getColor());
        edit.commit();
        activity.pipBlurView.setDrawColor(this.colorPicker.getColor());
    }
}
