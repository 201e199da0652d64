package com.km.fotogrids.multiimagepicker;

/**
 * Run through post(), so the smooth scroll happens after the list has its adapter and layout.
 */
class ScrollToBucketRunnable2
 implements Runnable
{
	final PhotoGalleryController controller;
	final int position;
	ScrollToBucketRunnable2(PhotoGalleryController controller,int paramInt)
	{
		this.controller = controller;
		this.position = paramInt;
	}
 
  public void run()
  { 
    this.controller. bucketListView.smoothScrollToPosition(this.position);
  }
}
