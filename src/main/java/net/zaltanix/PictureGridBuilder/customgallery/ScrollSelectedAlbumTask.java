/*
 * Runnable that selectDefaultAlbum posts while the controller is still being built, so the list
 * smooth-scrolls to the default album once the UI thread reaches it.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

class ScrollSelectedAlbumTask implements Runnable
{
    final GalleryController gallery;
    final int position;

    ScrollSelectedAlbumTask(GalleryController gallery, int position)
    {
        this.gallery = gallery;
        this.position = position;
    }

    public void run()
    {
        gallery.albumList.smoothScrollToPosition(position);
    }
}
