package net.zaltanix.PictureGridBuilder.path;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivityPath activity;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    ScaleSeekListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Progress 50 is the neutral factor 1.0. Progress 0 gives 0.5, 80 gives 1.3 and 100 gives
        // 1.5.
        float f = 1.0f + ((i - 50) / 100.0f);
        this.activity.stickerView.setScaleFactor(f);
        this.activity.stickerView.invalidate();
    }
}
