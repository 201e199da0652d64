package com.km.fotogrids.multiimagepicker;

import android.view.View;
import android.widget.AdapterView;

class BucketClickListener2
  implements android.widget.AdapterView.OnItemClickListener
{
  

	final PhotoGalleryController controller;
	
	BucketClickListener2( PhotoGalleryController controller)
	{
		this.controller = controller;
	}
	
  public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3)
  {

    // Clicks are ignored until loadBuckets has run. arg2 is used directly as the index into
    // buckets, so list rows must keep that order.
    if(this.controller.bucketsLoaded)
   {

      // The highlight is updated before the grid is reloaded for the new bucket.
      this.controller.selectBucket(arg2);

      this.controller.loadBucketImages(((BucketItem)this.controller.buckets.get(arg2)).bucketId   );

      this.controller.scrollIdle = false;
    }
  }
}
