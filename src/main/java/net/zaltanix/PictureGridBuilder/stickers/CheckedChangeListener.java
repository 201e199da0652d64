/*
 * Records each sticker toggle in the adapter's checked-state map, keyed by the grid position
 * stored as the button's tag, so selections survive cell reuse.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final StickerSelectionAdapter adapter;
	
	CheckedChangeListener(StickerSelectionAdapter adapter){
		this.adapter=adapter;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		adapter.checkedStates.put((Integer) buttonView.getTag(), isChecked);
		
	}

}
