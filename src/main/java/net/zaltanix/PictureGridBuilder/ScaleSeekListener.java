/*
 * Converts seek bar progress into stickerView's scale factor and redraws.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    ScaleSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 maps to 1.0, and each step adds 0.01, so progress 0 gives 0.5 and progress
        // 100 gives 1.5.
        this.activity.stickerView.setScaleFactor(1.0f + (((float) (progress - 50)) / 100.0f));
        this.activity.stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
