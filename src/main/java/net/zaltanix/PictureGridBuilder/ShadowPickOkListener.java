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

    public void onClick(DialogInterface dialog, int i)
    {
        // The picked value goes into shadowIndex, which the text colour pickers also write.
        activity.shadowIndex = picker.getColor();
        // It is persisted so the shadow colour survives restarts.
        ColorHelper.saveShadowColor(TextArtActivity_New.context, activity.shadowIndex);
        // The shader is cleared so the plain colour shows.
        TextArtActivity_New.preview.getPaint().setShader(null);
        activity.shadowColor = activity.shadowIndex;
        // The style is reapplied so the shadow picks up shadowColor.
        activity.applyStyle(activity.selectedStyle);
    }
}
