/*
 * Orders ImageBucket objects by album name, ignoring case, so Camera and camera compare equal and
 * keep their relative order under the stable Collections.sort; a null name throws
 * NullPointerException.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import java.util.Comparator;

class BucketNameComparator implements Comparator {
    final AutoCollageGeneratorService service;

    BucketNameComparator(AutoCollageGeneratorService service) {
        super();
        this.service = service;
    }

    public int compareBuckets(ImageBucket image1, ImageBucket image2) {
        return image1.getBucketName().compareToIgnoreCase(image2.getBucketName());
    }

    public int compare(Object obj, Object obj1) {
        return compareBuckets((ImageBucket) obj, (ImageBucket) obj1);
    }
}
