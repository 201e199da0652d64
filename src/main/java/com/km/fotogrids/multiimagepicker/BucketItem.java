/*
 * Holds one media bucket for the bucket list: its display name, the path of its cover image, its
 * bucket id and a selection flag. It also keeps a reference to the controller that built it.
 */
package com.km.fotogrids.multiimagepicker;

public class BucketItem
{
  private boolean selected; 
  String bucketName;
  String coverPath;
  public String bucketId;
 final PhotoGalleryController owner;
 
  public BucketItem(PhotoGalleryController owner) {
	this.owner = owner;
}

public String getBucketName()
  { 
    return this.bucketName;
  }

  public void setBucketName(String value)
  {
    this.bucketName = value;
  }

  public void setSelected(boolean selected)
  {
    this.selected = selected;
  }

  public void setCoverPath(String value)
  {
    this.coverPath = value;
  }

  /**
   * Read by the bucket list when drawing. selectBucket clears this flag on every item before
   * setting it on one item.
   */
  public boolean isSelected()
  {
    return this.selected;
  }
}
