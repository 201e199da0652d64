package net.zaltanix.PictureGridBuilder.freeform.webimages;

import java.util.Comparator;

class BucketNameComparator implements Comparator {
	final BucketGalleryView owner;

	BucketNameComparator(BucketGalleryView owner){
		this.owner=owner;
	}
	/**
	 * Comparison ignores case, so "Camera" and "camera" order as equal. Both names must be
	 * non-null.
	 */
	public int compareByName(BucketInfo bci1, BucketInfo bci2) {
		return bci1.getBucketName().compareToIgnoreCase(bci2.getBucketName());
	}

	public int compare(Object o1, Object o2){
		return compareByName((BucketInfo) o1, (BucketInfo) o2);	
	}
}
