/*
 * Orders albums by name with case ignored, which GalleryController uses to sort its list; for
 * example, "camera" sorts before "Downloads". The raw Comparator casts both arguments to Album.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import java.util.Comparator;

class AlbumComparator implements Comparator
{
    final GalleryController gallery;

    AlbumComparator(GalleryController gallery)
    {
        this.gallery = gallery;
    }

    public int compareAlbums(Album a1, Album a2)
    {
        return a1.getName().compareToIgnoreCase(a2.getName());
    }

    public int compare(Object obj, Object obj1)
    {
        return compareAlbums((Album)obj, (Album)obj1);
    }
}
