/*
 * Comparator for sorting BucketItem lists; compare delegates to compareByName, so both give the
 * same order.
 */
package com.km.fotogrids.multiimagepicker;

import java.util.Comparator;

/**
 * Orders buckets by display name ignoring case, so "Camera" and "camera" sort as equal. Bucket
 * names must be non-null.
 */
class PhotoGalleryBucketNameComparator
  implements Comparator<BucketItem>
{
  
  final PhotoGalleryController controller;

  PhotoGalleryBucketNameComparator(PhotoGalleryController controller)
  {
	  this.controller = controller;
  }

  public int compareByName(BucketItem first, BucketItem second)
  {
    // Negative when first sorts before second and 0 for names equal apart from case; "Camera"
    // against "Download" is negative.
    return first.getBucketName().compareToIgnoreCase(second.getBucketName());
  }

  @Override
  public int compare(BucketItem first, BucketItem second)
  {
    return compareByName(first, second);
  }
}
