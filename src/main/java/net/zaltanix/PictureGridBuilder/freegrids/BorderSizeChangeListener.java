/*
 * Forwards each seek bar progress value to the grid view as its border size, whether the change
 * came from the user or from code; touch start and stop do nothing.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.widget.SeekBar;

class BorderSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    final FreeGridsActivity activity;

    BorderSizeChangeListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        activity.gridView.setBorderSize(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
