/*
 * Feeds seek-bar progress into block padding. The selected sticker receives the value if there is
 * one; otherwise the whole sticker view does, and the view is redrawn after every change.
 */
package com.km.fotogrids;

import android.widget.SeekBar;

class BlockPaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GridCollageStickerActivity activity;

    BlockPaddingSeekListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    /**
     * Progress is used unchanged as the padding value, whether the change came from the user or
     * from code.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.selectedSticker != null) {
            activity.selectedSticker.setBlockPadding(progress);
        } else {
            activity.stickerView.setBlockPadding(progress);
        }
        activity.stickerView.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
