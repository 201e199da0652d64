package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class CornerAngleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    CornerAngleSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        // A selected sticker gets the angle. With no selection it applies to the whole grid.
        // Progress is used unchanged.
        if (this.activity.currentSticker != null) {
            this.activity.currentSticker.setCornerAngle((float) arg1);
        } else {
            this.activity.stickerView.setCornerAngle(arg1);
        }
        this.activity.stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
