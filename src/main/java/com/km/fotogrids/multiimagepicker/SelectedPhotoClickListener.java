package com.km.fotogrids.multiimagepicker;

import android.view.View;

 /**
  * Forwards a tap on a strip thumbnail to the host's removeSelected, using the position captured
  * when the row was last bound.
  */
 class SelectedPhotoClickListener implements View.OnClickListener {
    final SelectedPhotoAdapter adapter;
    final int position;

     SelectedPhotoClickListener( SelectedPhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
         adapter.host.removeSelected(position);
    }
}
