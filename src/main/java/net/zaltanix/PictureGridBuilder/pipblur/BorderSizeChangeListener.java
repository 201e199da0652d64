/*
 * Passes each seek bar progress change straight to the blur view as the border size. Touch start
 * and stop do nothing.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.widget.SeekBar;

class BorderSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PIPBlurActivity activity;

    BorderSizeChangeListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is passed unscaled, and fromUser is not checked, so changes made in code also
        // resize the border.
        activity.pipBlurView.setBorderSize(progress);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
