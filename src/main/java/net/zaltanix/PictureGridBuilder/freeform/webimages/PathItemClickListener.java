/*
 * Passes the path at the tapped grid position to the gallery's listener. The position indexes
 * imagePaths, which is replaced together with the grid's adapter on each folder load.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;
import android.widget.AdapterView;

class PathItemClickListener implements AdapterView.OnItemClickListener{
	final BucketGalleryView owner;

	PathItemClickListener(BucketGalleryView owner){
		this.owner=owner;
	}
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		String imagePath=(String)owner.imagePaths.get(position);
		owner.listener.onImageSelected(imagePath);

	}

}
