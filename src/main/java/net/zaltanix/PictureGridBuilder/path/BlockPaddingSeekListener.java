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
        if (this.activity.blockPadding != null) {
            this.activity.blockPadding.setPadding(1.0f - (i / 100.0f));
        } else {
            this.activity.canvasView.setBlockPadding(1.0f - (i / 100.0f));
        }
        this.activity.canvasView.invalidate();
    }
}
