/*
 * Sends a click to the listener as the id of the ImageView it was built with, whichever view was
 * clicked.
 */
package com.km.fotogrids.layout;

import android.view.View;
import android.widget.ImageView;

final class ClickForwarder implements View.OnClickListener {
	final ItemClickListener listener;
	final ImageView view;

	ClickForwarder(ItemClickListener listener, ImageView view) {
		this.listener = listener;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		listener.onItemClick(view.getId());
	}
}
