/*
 * Plain data holder for one album: its MediaStore bucket id, its display name, the file path used
 * as its cover, and a selected flag that the list adapters read to decide whether to draw a
 * border.
 */
package com.km.fotogrids.multiimagepicker;

public class Bucket {
    final ImagePickerController owner;
public String bucketId;
    public Bucket( ImagePickerController owner)
{
    this.owner = owner;
}
String bucketName;
public String getBucketName() {
		return bucketName;
	}
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
	}
	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}
String coverPath;
private boolean selected;
public boolean isSelected()
{
	return this.selected;
}
}
