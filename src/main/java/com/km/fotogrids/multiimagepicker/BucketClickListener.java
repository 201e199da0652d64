/*
 * Handles a tap on an album row, but only once bucketsLoaded is true. It marks that bucket
 * selected, fills the photo grid with its images, and clears scrollIdle so recycled album rows
 * skip reloading covers until the list scrolls.
 */
package com.km.fotogrids.multiimagepicker;

import android.view.View;
import android.widget.AdapterView;

 class BucketClickListener implements AdapterView.OnItemClickListener {
    final ImagePickerController owner;

     BucketClickListener( ImagePickerController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner.bucketsLoaded) {
            owner.selectBucket(position);
            owner.loadBucketImages(((Bucket) owner.buckets.get(position)).bucketId);
            owner.scrollIdle = false;
        }

    }
}
