/*
 * Caches the three child views of one album row. The holder is stored as the row's tag, so
 * AlbumAdapter looks them up once per inflated row.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class AlbumViewHolder {

    final AlbumAdapter adapter;

    AlbumViewHolder(AlbumAdapter adapter)
    {
        this.adapter = adapter;
    }

    public ImageView thumbnail;
    public TextView albumName;
    public LinearLayout container;
}
