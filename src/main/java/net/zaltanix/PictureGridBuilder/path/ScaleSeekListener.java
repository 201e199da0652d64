/*
 * Seek bar listener that maps progress to stickerView's scale factor around a midpoint of 50 and
 * redraws at once; touch start and stop do nothing.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivityPath activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    ScaleSeekListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5, with each step changing the factor
        // by 0.01.
        this.activity.stickerView.setScaleFactor(1.0f + ((progress - 50) / 100.0f));
        this.activity.stickerView.invalidate();
    }
}
