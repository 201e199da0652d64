/*
 * On a folder tap, once folders are loaded, turns auto-scroll off, marks the tapped folder
 * selected and loads its images into the grid.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;
import android.widget.AdapterView;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
	final BucketGalleryView owner;

	GalleryItemClickListener(BucketGalleryView owner){
		this.owner=owner;
	}
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if(owner.bucketsLoaded){
		owner.autoScrollEnabled=false;
		owner.selectBucket(position);
		// position is used directly as an index into buckets, so the list must show the folders in
		// that list's order.
		owner.loadImagesForBucket(((BucketInfo)owner.buckets.get(position)).bucketId);
		}		

	}

}
