package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    ScaleSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        // Progress is mapped around a scale of 1: 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5.
        this.activity.stickerView.setScaleFactor(1.0f + (((float) (arg1 - 50)) / 100.0f));
        this.activity.stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar arg0) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar arg0) {
    }
}
