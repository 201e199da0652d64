/*
 * When run, smoothly scrolls the gallery's folder list to the stored position; it is posted after
 * the adapter change so the new selection is laid out first.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

class ScrollToSelectedRunnable implements Runnable{
	final BucketGalleryView owner;
	final int position;

	ScrollToSelectedRunnable(BucketGalleryView owner,int position){
		this.owner=owner;
		this.position=position;
	}
	@Override
	public void run() {
		owner.bucketList.smoothScrollToPosition(position);

	}

}
