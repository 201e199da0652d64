package com.km.fotogrids.multiimagepicker;

 /**
  * Run through post() after notifyDataSetChanged, so the scroll targets the refreshed rows.
  */
 class ScrollToSelectedRunnable2
  implements Runnable
{
final PhotoGalleryController controller; 
  final int position;

  ScrollToSelectedRunnable2(PhotoGalleryController controller, int position)
  {
	 
    this.controller=controller;
    this.position = position;
  }

  public void run()
  {
	 
    this.controller. bucketListView.smoothScrollToPosition(this.position);
  }

}
