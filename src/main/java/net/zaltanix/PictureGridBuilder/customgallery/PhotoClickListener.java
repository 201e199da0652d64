/*
 * Handles grid taps: it looks up the tapped position in the controller's current photoPaths and
 * passes that path to pickListener, which in ImagePickerActivity returns it and closes.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.view.View;
import android.widget.AdapterView;

class PhotoClickListener implements AdapterView.OnItemClickListener {

	final GalleryController gallery;

	PhotoClickListener(GalleryController gallery) {
		this.gallery = gallery;
	}

	public void onItemClick(AdapterView<?> parent,
							View view, int position, long id) {
		String path = gallery.photoPaths.get(position);
		gallery.pickListener.onImagePicked(path);

	}
}
