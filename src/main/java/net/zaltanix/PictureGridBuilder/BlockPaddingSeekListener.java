package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class BlockPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    BlockPaddingSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2) {
        // A selected sticker gets the padding. With no selection it applies to the whole grid.
        // Progress is used unchanged.
        if (this.activity.currentSticker != null) {
            this.activity.currentSticker.setPadding(arg1);
        } else {
            this.activity.stickerView.setBlockPadding(arg1);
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
