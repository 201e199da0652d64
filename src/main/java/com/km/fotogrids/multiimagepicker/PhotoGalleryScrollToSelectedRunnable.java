/*
 * Behaves like the bucket scroller: run smooth-scrolls bucketListView to the stored row.
 */
package com.km.fotogrids.multiimagepicker;

 /**
  * Run through post() after notifyDataSetChanged, so the scroll targets the refreshed rows.
  */
 class PhotoGalleryScrollToSelectedRunnable
  implements Runnable
{
final PhotoGalleryController controller; 
  final int position;

  PhotoGalleryScrollToSelectedRunnable(PhotoGalleryController controller, int position)
  {
	 
    this.controller=controller;
    this.position = position;
  }

  public void run()
  {
	 
    // Reads bucketListView at run time, so the list must exist by then.
    this.controller. bucketListView.smoothScrollToPosition(this.position);
  }

}
