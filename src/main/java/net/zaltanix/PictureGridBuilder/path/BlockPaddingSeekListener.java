/*
 * Seek bar listener that turns progress into stickerView's block padding and redraws; touch start
 * and stop are ignored.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.widget.SeekBar;

class BlockPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivityPath activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    BlockPaddingSeekListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Padding falls as progress rises: progress 0 gives 1.0, 25 gives 0.75 and 100 gives 0.0.
        this.activity.stickerView.setBlockPadding(1.0f - (progress / 100.0f));
        this.activity.stickerView.invalidate();
    }
}
