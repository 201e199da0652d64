/*
 * Records each checkbox's checked state in the owning PhotoAdapter's checkedStates map, keyed by
 * the Integer tag stored on the toggled button.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.widget.CompoundButton;

class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PhotoAdapter parent;

	CheckedChangeListener(PhotoAdapter adapter) {
		parent = adapter;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		
		parent.checkedStates.put((Integer) buttonView.getTag(), isChecked);
		if (parent.gallery.photoAdapter.getCheckedPaths().size() > 0) {
		}
	}
}
