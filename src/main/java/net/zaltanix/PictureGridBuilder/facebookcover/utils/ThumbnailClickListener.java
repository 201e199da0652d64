/*
 * Forwards a thumbnail tap to a ValueCallback as that ImageView's id, which ThumbnailBar sets to
 * the icon index.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import android.view.View;
import android.widget.ImageView;

final class ThumbnailClickListener implements View.OnClickListener {

	final ValueCallback callback;
	final ImageView view;

	ThumbnailClickListener(ValueCallback callback, ImageView view) {
		this.callback = callback;
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		callback.onValueChanged(view.getId());
	}
}
