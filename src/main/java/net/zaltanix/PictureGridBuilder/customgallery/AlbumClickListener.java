/*
 * Handles taps on the album list: once albums are loaded, it highlights the tapped album, loads
 * that bucket's photos into the grid and pauses cover loading.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.view.View;
import android.widget.AdapterView;

class AlbumClickListener implements AdapterView.OnItemClickListener
{
    final GalleryController gallery;

    AlbumClickListener(GalleryController gallery)
    {
        this.gallery = gallery;
    }

    public void onItemClick(AdapterView<?> parent,
                                     View view, int position, long id)
    {
        if(gallery.albumsLoaded)
        {
            gallery.selectAlbum(position);
            gallery.loadPhotos(gallery.albums.get(position).bucketId);
            // With scrollIdle false, AlbumAdapter skips cover reloads until a scroll-state change
            // or a newly inflated row sets it back.
            gallery.scrollIdle = false;
        }
    }

}
