/*
 * Keeps the controller's scrollIdle flag at true whenever the bucket list's scroll state changes.
 */
package com.km.fotogrids.multiimagepicker;

import android.widget.AbsListView;

class BucketScrollListener
  implements android.widget.AbsListView.OnScrollListener
{
  
   
  final PhotoGalleryController controller;

  BucketScrollListener(PhotoGalleryController controller)
  { 
    this.controller = controller;
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
  }

  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Runs on every state change, including the start of a fling, so the flag is never set to
    // false here.
    this.controller.scrollIdle = true;
  }
}
