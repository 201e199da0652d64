package com.km.fotogrids.multiimagepicker;

 /**
  * Posted by selectBucket, this smooth-scrolls the album list to the tapped position when the
  * list's queue runs it.
  */
 class ScrollToBucketRunnable implements Runnable {
    final ImagePickerController owner;
    final int position;

     ScrollToBucketRunnable( ImagePickerController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.bucketList.smoothScrollToPosition(position);
    }
}
