/*
 * Runnable that selectAlbum posts to the album list, so the smooth scroll to the tapped album runs
 * after the pending data change on the UI thread.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

class ScrollAlbumTask implements Runnable
{
    final GalleryController gallery;
    final int position;

    ScrollAlbumTask(GalleryController gallery, int position)
    {
        this.gallery = gallery;
        this.position = position;
    }

    public void run()
    {
        gallery.albumList.smoothScrollToPosition(position);
    }
}
