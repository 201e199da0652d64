package com.km.fotogrids.multiimagepicker;

import java.util.Comparator;

 class BucketNameComparator implements Comparator {
    final ImagePickerController owner;

     BucketNameComparator( ImagePickerController owner) {
        this.owner = owner;
    }

    /**
     * Compares names ignoring case. Collections.sort is stable, so names differing only in case
     * keep their query order. A null name throws.
     */
    public int compareByName(Bucket carOne, Bucket carTwo) {
        return carOne.getBucketName().compareToIgnoreCase(carTwo.getBucketName());
    }

    @Override
    public int compare(Object one, Object two) {
        return compareByName((Bucket) one, (Bucket) two);
    }
}
