/*
 * Scroll callback for the album list. Any scroll state change, whether starting, flinging or
 * stopping, sets the owner's scrollIdle so album rows load their covers again.
 */
package com.km.fotogrids.multiimagepicker;

import android.widget.AbsListView;

 class GridScrollListener implements AbsListView.OnScrollListener {
    final ImagePickerController owner;

     GridScrollListener( ImagePickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        owner.scrollIdle=true;

    }
}
