/*
 * Stores each toggle change of the photo grid in the adapter's checkedStates, keyed by the Integer
 * position tag that MultiPhotoGridAdapter.getView sets on the button before attaching this
 * listener.
 */
package com.km.fotogrids.multiimagepicker;

import android.widget.CompoundButton;

 class MultiPhotoGridCheckListener implements CompoundButton.OnCheckedChangeListener {
    final MultiPhotoGridAdapter adapter;

     MultiPhotoGridCheckListener(MultiPhotoGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       
       adapter.checkedStates.put((Integer) buttonView.getTag(), Boolean.valueOf(isChecked));

                if (adapter.owner.photoAdapter.getCheckedPhotos().size() > 0) {
                }
    }
}
