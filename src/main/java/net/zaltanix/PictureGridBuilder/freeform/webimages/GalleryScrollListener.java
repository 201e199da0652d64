/*
 * Turns auto-scroll back on whenever the folder list's scroll state changes; the per-frame
 * onScroll events are ignored.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.widget.AbsListView;

class GalleryScrollListener implements AbsListView.OnScrollListener{
	final BucketGalleryView owner;

	GalleryScrollListener(BucketGalleryView owner){
		this.owner=owner;
	}
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

	}

	public void onScrollStateChanged(AbsListView view, int scrollState) {
		owner.autoScrollEnabled=true;

	}

}
