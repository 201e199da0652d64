package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.a.a_2;

/**
 * On confirm, stores colorPicker.a() as borderColor and pushes that same value to the grid view's
 * border.
 */
class BorderColorDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;
    final a_2 colorPicker;

    BorderColorDialogListener(FreeGridsActivity activity, a_2 colorPicker) {
        this.activity = activity;
        this.colorPicker = colorPicker;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.borderColor = colorPicker.a();
        activity.gridView.setBorderColor(activity.borderColor);
    }
}
