package com.km.fotogrids.multiimagepicker;

/**
 * One album row holding its display name, the path of its newest image as cover, and its bucket
 * id. selectBucket leaves the selected flag set on only one bucket.
 */
public class BucketItem
{
  private boolean selected; 
  String bucketName;
  String coverPath;
  public String bucketId;
 final PhotoGalleryController owner;
 
  public BucketItem(PhotoGalleryController photoGalleryController) {
	owner = photoGalleryController;
}

public String getBucketName()
  { 
    return this.bucketName;
  }

  public void setBucketName(String paramString)
  {
    this.bucketName = paramString;
  }

  public void setSelected(boolean paramBoolean)
  {
    this.selected = paramBoolean;
  }

  public void setCoverPath(String paramString)
  {
    this.coverPath = paramString;
  }

  public boolean isSelected()
  {
    return this.selected;
  }
}
