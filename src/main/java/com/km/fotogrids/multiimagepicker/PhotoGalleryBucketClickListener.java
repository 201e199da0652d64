/*
 * Item click handler for the bucket list: it highlights the clicked bucket, reloads the grid with
 * that bucket's images and clears the controller's scrollIdle flag.
 */
package com.km.fotogrids.multiimagepicker;

import android.view.View;
import android.widget.AdapterView;

class PhotoGalleryBucketClickListener
  implements android.widget.AdapterView.OnItemClickListener
{
  

	final PhotoGalleryController controller;
	
	PhotoGalleryBucketClickListener( PhotoGalleryController controller)
	{
		this.controller = controller;
	}
	
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {

    // Clicks are ignored until loadBuckets has run. position is used directly as the index into
    // buckets, so list rows must keep that order.
    if(this.controller.bucketsLoaded)
   {

      // The highlight is updated before the grid is reloaded for the new bucket.
      this.controller.selectBucket(position);

      // The bucketId of the clicked row's BucketItem selects which images are loaded.
      this.controller.loadBucketImages(((BucketItem)this.controller.buckets.get(position)).bucketId   );

      // Set to false only when a click was accepted.
      this.controller.scrollIdle = false;
    }
  }
}
