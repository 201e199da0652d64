/*
 * Feeds the album ListView from the controller's albums list. Each row shows the album name, a
 * border when the album is selected, and a cover image loaded through the shared image loader.
 * Cover loads are skipped while the controller's scrollIdle flag is false, and the flag is forced
 * back to true whenever a new row holder is built.
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class AlbumAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;
    ArrayList<Album> albums;
    final GalleryController gallery;

    public AlbumAdapter(GalleryController gallery, Context context, ArrayList<Album> albums) {
        super();

        this.gallery = gallery;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.albums = new ArrayList<Album>();
        // The list is the controller's own object, not a copy, so selection flags set by
        // GalleryController show up on the next getView after notifyDataSetChanged.
        this.albums = albums;
        notifyDataSetChanged();
    }

    public Album getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return this.getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; album lookups go through getAlbum with the same index.
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {

        AlbumViewHolder holder;

        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.row_album_item, null);
        }

        // A null tag means the view was freshly inflated and its child views still have to be
        // looked up once.
        holder = (AlbumViewHolder) convertView.getTag();

        if (holder == null) {

            holder = new AlbumViewHolder(this);
            holder.container = (LinearLayout) convertView
                    .findViewById(R.id.linearlayoutMain);
            holder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.imageView1);
            holder.albumName = (TextView) convertView
                    .findViewById(R.id.albumName);

            // Because a new holder forces scrollIdle on, every newly inflated row loads its cover
            // even while loading is otherwise paused.
            gallery.scrollIdle = true;
        }

        // Both branches set the background, so a recycled row never keeps the previous album's
        // highlight.
        if (albums.get(position).isSelected())
            holder.container.setBackgroundResource(R.drawable.border);
        else
            holder.container.setBackgroundColor(Color.TRANSPARENT);

        // When scrollIdle is false, a recycled row keeps whatever thumbnail it last showed.
        if(gallery.scrollIdle)
        {
            gallery.imageLoader.displayImage("file://" + albums.get(position).coverPath,
                    holder.thumbnail, gallery.displayOptions, new AlbumImageListener(this));
        }

        holder.albumName.setText(albums.get(position).name);
        convertView.setTag(holder);

        return convertView;
    }

}
