package net.zaltanix.PictureGridBuilder;

import android.widget.SeekBar;

class TextSizeChangeListener implements android.widget.SeekBar.OnSeekBarChangeListener {
    final TextArtActivity_New activity;

    TextSizeChangeListener(TextArtActivity_New textartactivity) {
        activity = textartactivity;
    }

    /**
     * The seek bar progress is used unscaled as the size: progress 40 gives size 40, and 0 gives
     * 0.
     */
    public void onProgressChanged(SeekBar seekbar, int i, boolean flag)
    {
        TextArtActivity_New.preview.setTextSize(i);
        TextArtActivity_New.preview.invalidate();
    }
    
	public void onStartTrackingTouch(SeekBar seekbar)
    {
    }

    public void onStopTrackingTouch(SeekBar seekbar)
    {
    }
}
