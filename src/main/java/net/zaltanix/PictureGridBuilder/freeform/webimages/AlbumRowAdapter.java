/*
 * Feeds a list view with album rows. Each row shows a bucket's name and a border when the bucket
 * is selected. While the owning BucketGalleryView allows it, the row also shows a thumbnail loaded
 * from the bucket's data path through that view's image loader and display options.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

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

/**
 * Adapter for album rows. Every entry in items must be a BucketInfo, or the casts in getAlbumItem
 * and getView throw ClassCastException.
 */
public class AlbumRowAdapter extends BaseAdapter {

	ArrayList items;
    LayoutInflater inflater;
    Context context;
    final BucketGalleryView tab;
    
    public AlbumRowAdapter(BucketGalleryView tab, Context context, ArrayList imageList) {
    	this.tab = tab;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // The caller's list is kept by reference, so later changes to it show after
        // notifyDataSetChanged.
        items = imageList;
    }

    public BucketInfo getAlbumItem(int position) {
        return (BucketInfo) items.get(position);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return getAlbumItem(position);
    }

    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever entries are inserted or removed
        // before a row.
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        // A recycled row is reused, and a new row is inflated only when none is given.
        if (view == null) {
            view = inflater.inflate(R.layout.row_album_item, null);
        }

        // The views are looked up on every call, and the row layout must contain these three ids;
        // a missing one gives null and the calls below throw.
        LinearLayout mainLayout = (LinearLayout) view
                .findViewById(R.id.linearlayoutMain);
        ImageView imageView = (ImageView) view
                .findViewById(R.id.imageView1);
        TextView albumNameText = (TextView) view
                .findViewById(R.id.albumName);

        // The row state is always rebuilt from the entry at this position, so nothing from the
        // row's previous use decides the border or the name.
        BucketInfo item = (BucketInfo) items.get(position);

        // Both branches set the background, so a recycled row never keeps the border of an earlier
        // selected item.
        if (item.isSelected()) {
            mainLayout.setBackgroundResource(R.drawable.border);
        } else {
            mainLayout.setBackgroundColor(Color.TRANSPARENT);
        }
        // image view
        if (tab.autoScrollEnabled) {
            // When autoScrollEnabled is false this is skipped, and a recycled row keeps its
            // previous picture.
            tab.imageLoader.displayImage("file://" + item.dataPath, imageView, tab.displayOptions, new AlbumImageLoadListener(this));
        }

        // album name
        albumNameText.setText(item.bucketName);

        return view;
    }
}
