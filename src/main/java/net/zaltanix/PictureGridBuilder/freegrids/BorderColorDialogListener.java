package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

/**
 * On confirm, stores colorPicker.getColor() as borderColor and pushes that same value to the grid view's
 * border.
 */
class BorderColorDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;
    final ColorPickerDialog colorPicker;

    BorderColorDialogListener(FreeGridsActivity activity, ColorPickerDialog colorPicker) {
        this.activity = activity;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.borderColor = colorPicker.getColor();
        activity.gridView.setBorderColor(activity.borderColor);
    }
}
