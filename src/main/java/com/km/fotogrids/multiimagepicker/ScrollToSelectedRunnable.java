package com.km.fotogrids.multiimagepicker;

 /**
  * Posted by selectDefaultBucket, this smooth-scrolls the album list to the default album after
  * the constructor's setup has finished.
  */
 class ScrollToSelectedRunnable implements Runnable {
    final ImagePickerController owner;
    final int position;

     ScrollToSelectedRunnable( ImagePickerController owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.bucketList.smoothScrollToPosition(position);
    }
}
