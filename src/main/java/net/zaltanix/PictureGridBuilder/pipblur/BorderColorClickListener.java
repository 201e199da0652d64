package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

import afzkl.development.colorpickerview.a.a_2;

class BorderColorClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;
    final a_2 colorPicker;

    BorderColorClickListener(PIPBlurActivity activity, a_2 colorPicker) {
        this.activity = activity;
        this.colorPicker = colorPicker;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        // On any button, the value from a() becomes borderColor and is then passed to the view.
        activity.borderColor = this.colorPicker.a();
        activity.collageView.setBorderColor(activity.borderColor);
    }
}
