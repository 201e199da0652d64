package net.zaltanix.PictureGridBuilder.freeform.webimages;

import java.util.Comparator;

class BucketNameComparator implements Comparator {
	final BucketGalleryView owner;

	BucketNameComparator(BucketGalleryView owner){
		this.owner=owner;
	}
	/**
	 * Comparison ignores case, so "Camera" and "camera" order as equal. A missing name sorts as
	 * "null".
	 */
	public int compareByName(BucketInfo bci1, BucketInfo bci2) {
		return String.valueOf(bci1.getBucketName()).compareToIgnoreCase(String.valueOf(bci2.getBucketName()));
	}

	public int compare(Object o1, Object o2){
		return compareByName((BucketInfo) o1, (BucketInfo) o2);	
	}
}
