/*
 * Supplies album rows from a list of BucketItem objects, which it holds by reference. Each row
 * shows the album cover, its name, and a border when the album is marked selected. Rows read the
 * shared scrollIdle flag, image loader and display options from the PhotoGalleryController host,
 * so the host must have set these up before the adapter's views are requested.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class AlbumGridAdapter extends BaseAdapter {
	final PhotoGalleryController host;
	/**
	 * This is a raw list shared with the caller, and every element is cast to BucketItem, so an
	 * element of any other type throws ClassCastException when it is accessed.
	 */
	ArrayList albums;
	LayoutInflater inflater;
	Context context;

	public AlbumGridAdapter(PhotoGalleryController host, Context context, ArrayList albums) {
		this.host = host;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.albums = new ArrayList();
		this.albums = albums;
	}

	public BucketItem getAlbum(int position) {
		return (BucketItem) this.albums.get(position);
	}

	@Override
	public int getCount() {
		return this.albums.size();
	}

	@Override
	public Object getItem(int position) {
		return getAlbum(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflating a fresh row sets host.scrollIdle to true, so a newly created row always
			// gets its cover loaded below.
			convertView = inflater.inflate( R.layout.grid_collage_row_album_item, null);
			host.scrollIdle=true;
		}

		ImageView photo = (ImageView) convertView.findViewById(R.id.imageView1);
		TextView title = (TextView) convertView.findViewById(R.id.albumName);
		// A recycled row keeps the background of the album it showed before, so both branches must
		// set the background explicitly.
		if (((BucketItem) albums.get(position)).isSelected()) {
			convertView.setBackgroundResource(R.drawable.border);
		}
		else
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		// While scrollIdle is false, a recycled row starts no new load, so its ImageView keeps
		// whatever it showed last.
		if (host.scrollIdle) 
		{
			host.imageLoader.displayImage("file://" + ((BucketItem) albums.get(position)).coverPath, photo, host.displayOptions, new AlbumImageListener(this));
		}

		title.setText(((BucketItem) albums.get(position)).bucketName);

		return convertView;
	}

}
