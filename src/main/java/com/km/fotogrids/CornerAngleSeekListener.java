/*
 * Feeds seek-bar progress into the corner angle. The selected sticker receives the value if there
 * is one; otherwise the whole sticker view does, followed by a redraw.
 */
package com.km.fotogrids;

import android.widget.SeekBar;

class CornerAngleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GridCollageStickerActivity activity;

    CornerAngleSeekListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (activity.selectedSticker != null) {
            // The sticker takes a float, while the sticker view below takes the raw int.
            activity.selectedSticker.setCornerAngle((float) progress);
        } else {
            activity.stickerView.setCornerAngle(progress);
        }
        activity.stickerView.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
