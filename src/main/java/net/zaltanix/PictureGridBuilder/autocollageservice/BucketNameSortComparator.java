/*
 * Orders ImageBucket objects alphabetically by album name, ignoring case, for
 * loadSortedBucketPaths. Any other element type in the sorted list fails with ClassCastException
 * in compare.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import java.util.Comparator;

class BucketNameSortComparator implements Comparator {

    final AutoCollageGeneratorService service;

    BucketNameSortComparator(final AutoCollageGeneratorService service) {
        super();
        this.service = service;
    }

    public int compareBuckets(final ImageBucket image1, final ImageBucket image2) {
        return image1.getBucketName().compareToIgnoreCase(image2.getBucketName());
    }

    @Override
    public int compare(final Object obj, final Object obj1) {
        return compareBuckets((ImageBucket) obj, (ImageBucket) obj1);
    }
}
