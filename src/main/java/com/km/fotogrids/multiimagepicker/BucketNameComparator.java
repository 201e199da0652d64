/*
 * Orders Bucket objects by display name ignoring case, so "camera" sorts before "Downloads". A
 * bucket with a null name makes compareByName throw NullPointerException.
 */
package com.km.fotogrids.multiimagepicker;

import java.util.Comparator;

 class BucketNameComparator implements Comparator {
    final ImagePickerController owner;

     BucketNameComparator( ImagePickerController owner) {
        this.owner = owner;
    }

    public int compareByName(Bucket first, Bucket second) {
        return first.getBucketName().compareToIgnoreCase(second.getBucketName());
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByName((Bucket) one, (Bucket) two);
    }
}
