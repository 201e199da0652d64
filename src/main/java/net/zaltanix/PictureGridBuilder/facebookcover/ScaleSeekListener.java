/*
 * Turns the scale seek bar's progress into a scale factor for the sticker view, centred on 1.0,
 * and redraws.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.widget.SeekBar;

class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final GridCollageStickerFacebookActivity activity;

	ScaleSeekListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Progress 50 gives 1.0, 0 gives 0.5 and 100 gives 1.5.
		activity.stickerView.setScaleFactor(1.0f + ((float)progress - 50) / 100f);
		activity.stickerView.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
