/*
 * Resizes the preview text live as the seek bar moves, using the progress value directly as the
 * text size; the start and stop of a drag are ignored.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class TextSizeChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final TextArtActivity_New activity;

    TextSizeChangeListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
    {
        // The single-argument setTextSize takes scaled pixels, so progress 24 gives 24sp text and
        // progress 0 gives size 0.
        TextArtActivity_New.preview.setTextSize(progress);
        TextArtActivity_New.preview.invalidate();
    }
    
	public void onStartTrackingTouch(SeekBar seekBar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekBar)
    {
    }
}
