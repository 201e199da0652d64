/*
 * Stores each toggle in the adapter's checkedStates, keyed by the Integer tag on the button; a
 * null or non-Integer tag throws on the cast.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.widget.CompoundButton;

class MultiPhotoCheckListener implements CompoundButton.OnCheckedChangeListener {

	final MultiPhotoAdapter adapter;
	MultiPhotoCheckListener(MultiPhotoAdapter a) {
		adapter = a;
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		adapter.checkedStates.put((Integer) buttonView.getTag(), isChecked);
	}
}
