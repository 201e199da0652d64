/*
 * Maps seek-bar progress to a scale factor for the whole sticker view and redraws.
 */
package com.km.fotogrids;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final GridCollageStickerActivity activity;

    ScaleSeekListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 50 gives 1.0 and each step changes the scale by 0.01, so 0 gives 0.5 and 100
        // gives 1.5.
        float scale = 1.0f + ((float) (progress - 50)) / 100.0f;
        activity.stickerView.setScaleFactor(scale);
        activity.stickerView.invalidate();
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
