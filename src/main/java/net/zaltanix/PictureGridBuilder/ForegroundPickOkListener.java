/*
 * Applies the colour chosen in the text colour picker dialog. The colour is stored in pickedColor
 * and saved through ColorHelper. Any texture shader is cleared from the preview's paint, and the
 * preview's text colour is set.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class ForegroundPickOkListener implements android.content.DialogInterface.OnClickListener {
	final TextArtActivity_New activity;
    final ColorPickerDialog picker;

    ForegroundPickOkListener(TextArtActivity_New activity, ColorPickerDialog picker) {
        this.activity = activity;
        this.picker = picker;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        // The picked value goes into pickedColor, which the shadow picker and colour grid also
        // write.
        activity.pickedColor = picker.getColor();
        ColorHelper.saveTextColor(TextArtActivity_New.context, activity.pickedColor);
        // A paint's shader takes precedence over its plain colour when drawing, so without this
        // line a texture chosen earlier would keep showing.
        TextArtActivity_New.preview.getPaint().setShader(null);
        TextArtActivity_New.preview.setTextColor(activity.pickedColor);
        TextArtActivity_New.preview.invalidate();
    }
}
