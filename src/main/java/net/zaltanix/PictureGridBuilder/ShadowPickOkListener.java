/*
 * Applies the colour chosen in the shadow colour picker dialog. The colour is saved through
 * ColorHelper as the shadow colour and copied into shadowColor. applyStyle then reruns with the
 * selected style so the shadow is redrawn.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class ShadowPickOkListener implements android.content.DialogInterface.OnClickListener {
    final TextArtActivity_New activity;
    final ColorPickerDialog picker;

    ShadowPickOkListener(TextArtActivity_New activity, ColorPickerDialog picker) {
        this.activity = activity;
        this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The picked value goes into pickedColor, which the text colour pickers also write.
        activity.pickedColor = picker.getColor();
        ColorHelper.saveShadowColor(TextArtActivity_New.context, activity.pickedColor);
        // Clearing the shader also drops any texture fill from the preview text.
        TextArtActivity_New.preview.getPaint().setShader(null);
        activity.shadowColor = activity.pickedColor;
        activity.applyStyle(activity.selectedStyle);
    }
}
