/*
 * Removes a strip entry when its row is tapped, using the position captured when that row was
 * bound.
 */
package com.km.fotogrids.multiimagepicker;

import android.view.View;

class RemoveClickListener implements View.OnClickListener {
	final SelectedImageAdapter adapter;
	final int position;

	RemoveClickListener(SelectedImageAdapter adapter,int index)
	{
		this.adapter = adapter;
		this.position = index;
	}
	public void onClick(View v)
	{
		this.adapter.picker.removeSelectedAt(this.position);
	}
}
