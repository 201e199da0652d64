/*
 * Applies seek bar progress as padding and redraws. When StickerActivity.currentSticker is set,
 * only that sticker gets the padding; otherwise it goes to stickerView's block padding. The view
 * is invalidated in both cases so the change shows at once.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class BlockPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    BlockPaddingSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.activity.currentSticker != null) {
            this.activity.currentSticker.setPadding(progress);
        } else {
            this.activity.stickerView.setBlockPadding(progress);
        }
        this.activity.stickerView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
