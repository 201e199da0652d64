package net.zaltanix.PictureGridBuilder.path;

import android.widget.SeekBar;

/**
 * Maps seek progress to padding in reverse order.
 */
class BlockPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivityPath activity;

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    BlockPaddingSeekListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.stickerView.setBlockPadding(1.0f - (i / 100.0f));
        this.activity.stickerView.invalidate();
    }
}
