/*
 * Holds one image folder's display name, id, the path of its newest image and whether it is the
 * selected entry. The selected flag is private and changes only through setSelected.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

public class BucketInfo {
	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setDataPath(String dataPath) {
		this.dataPath = dataPath;
	}

	String bucketName;
	public String bucketId;
	private boolean selected;
	String dataPath;
	public String getBucketName() {
		return bucketName;
	}

	public boolean isSelected() {
		return selected;
	}
	
	final BucketGalleryView owner;

	public BucketInfo(BucketGalleryView owner)
	{
	  this.owner=owner;
	}

}
