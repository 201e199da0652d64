/*
 * Applies the padding seek bar's progress as block padding to the selected item, or to the whole
 * sticker view when nothing is selected, then redraws the sticker view.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.widget.SeekBar;

class PaddingSeekListener implements SeekBar.OnSeekBarChangeListener {
	private final GridCollageStickerFacebookActivity activity;

	PaddingSeekListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	
	/**
	 * Progress is used as given, so a progress of 12 gives a padding of 12.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if(activity.selectedItem != null)
			activity.selectedItem.setBlockPadding(progress);
		else
			activity.stickerView.setBlockPadding(progress);
		activity.stickerView.invalidate();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {}
}
