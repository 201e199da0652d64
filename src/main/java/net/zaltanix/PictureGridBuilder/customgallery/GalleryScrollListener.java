/*
 * Sets scrollIdle to true on any scroll-state change of the album list, including the start of a
 * fling, so AlbumAdapter resumes loading covers; per-frame scroll events do nothing.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.widget.AbsListView;

class GalleryScrollListener implements AbsListView.OnScrollListener
{
    final GalleryController gallery;

    GalleryScrollListener(GalleryController gallery)
    {
        this.gallery = gallery;
    }

    public void onScrollStateChanged(AbsListView view, int state)
    {
        gallery.scrollIdle = true;
    }

    public void onScroll(AbsListView view, int i, int j,
                          int k)
    {
    }
}
