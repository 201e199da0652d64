/*
 * When run, smoothly scrolls the gallery's folder list to the stored position; it is posted to the
 * list so that it runs after pending layout.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

class ScrollToDefaultRunnable implements Runnable{
	final BucketGalleryView owner;
	final int position;

	ScrollToDefaultRunnable(BucketGalleryView owner,int position){
		this.owner=owner;
		this.position=position;
	}
	@Override
	public void run() {
		owner.bucketList.smoothScrollToPosition(position);

	}

}
