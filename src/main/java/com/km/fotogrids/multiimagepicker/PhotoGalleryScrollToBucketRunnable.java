/*
 * Holds a target row and smooth-scrolls the controller's bucketListView to it when run.
 */
package com.km.fotogrids.multiimagepicker;

/**
 * Run through post(), so the smooth scroll happens after the list has its adapter and layout.
 */
class PhotoGalleryScrollToBucketRunnable
 implements Runnable
{
	final PhotoGalleryController controller;
	final int position;
	PhotoGalleryScrollToBucketRunnable(PhotoGalleryController controller,int position)
	{
		this.controller = controller;
		this.position = position;
	}
 
  public void run()
  { 
    // The position is fixed at construction; later list changes do not move the target.
    this.controller. bucketListView.smoothScrollToPosition(this.position);
  }
}
