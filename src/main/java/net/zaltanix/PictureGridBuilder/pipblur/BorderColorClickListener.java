package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

class BorderColorClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;
    final ColorPickerDialog colorPicker;

    BorderColorClickListener(PIPBlurActivity activity, ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.colorPicker = colorPicker;
    }

    public void onClick(DialogInterface dialog, int which) {
        // On any button, the value from getColor() becomes borderColor and is then passed to the view.
        activity.borderColor = this.colorPicker.getColor();
        activity.pipBlurView.setBorderColor(activity.borderColor);
    }
}
