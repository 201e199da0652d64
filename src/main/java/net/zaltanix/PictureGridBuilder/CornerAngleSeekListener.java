/*
 * Applies seek bar progress as a corner angle, then invalidates stickerView so the new rounding
 * shows at once. The angle goes to the selected sticker when currentSticker is set, otherwise to
 * stickerView as a whole. Progress is passed unchanged, cast to float for the sticker.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class CornerAngleSeekListener implements SeekBar.OnSeekBarChangeListener {
    final StickerActivity activity;

    CornerAngleSeekListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (this.activity.currentSticker != null) {
            this.activity.currentSticker.setCornerAngle((float) progress);
        } else {
            this.activity.stickerView.setCornerAngle(progress);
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
