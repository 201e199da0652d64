package com.km.fotogrids.multiimagepicker;

import java.util.Comparator;

/**
 * Orders buckets by display name ignoring case, so "Camera" and "camera" sort as equal. Bucket
 * names must be non-null.
 */
class BucketNameComparator2
  implements Comparator<BucketItem>
{
  
  final PhotoGalleryController controller;

  BucketNameComparator2(PhotoGalleryController controller)
  {
	  this.controller = controller;
  }

  public int compareByName(BucketItem paramBucketItem1, BucketItem paramBucketItem2)
  {
    return paramBucketItem1.getBucketName().compareToIgnoreCase(paramBucketItem2.getBucketName());
  }

  @Override
  public int compare(BucketItem paramBucketItem1, BucketItem paramBucketItem2)
  {
    return compareByName(paramBucketItem1, paramBucketItem2);
  }
}
