/*
 * Adapter for the album list of ImagePickerController, showing each Bucket's cover, name, and a
 * border if it is selected. It holds the owner's buckets list by reference, so sorting or
 * selection changes made there appear after notifyDataSetChanged. Cover loading depends on the
 * owner's scrollIdle flag, image loader and display options.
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

public class BucketAdapter extends BaseAdapter {
	/**
	 * Same list object as ImagePickerController.buckets, and elements are cast to Bucket.
	 */
	ArrayList buckets;
	LayoutInflater inflater;
	Context context;
	final ImagePickerController owner;
	public BucketAdapter( ImagePickerController owner, Context context, ArrayList buckets) {
		this.owner=owner;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.buckets = new ArrayList();
		this.buckets = buckets;
	}

	public Bucket getBucket(int position) {
		return (Bucket) this.buckets.get(position);
	}

	@Override
	public int getCount() {
		return this.buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_collage_row_album_item, null);
			// A freshly inflated row sets owner.scrollIdle, so its cover load below is never
			// skipped.
			owner.scrollIdle=true;
		}

		ImageView photo = (ImageView) convertView.findViewById(R.id.imageView1);
		TextView title = (TextView) convertView.findViewById(R.id.albumName);
		// A recycled row carries the previous row's background, so both branches must set it.
		if (((Bucket) buckets.get(position)).isSelected()) 
		{
			convertView.setBackgroundResource(R.drawable.border);
		}
		else
		{
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}

		// BucketClickListener clears scrollIdle after a tap, and GridScrollListener sets it again
		// on any scroll state change. While it is false, recycled rows keep their old cover.
		if (owner.scrollIdle) 
		{
			owner.imageLoader.displayImage("file://" + ((Bucket) buckets.get(position)).coverPath, photo, owner.displayOptions, new BucketImageListener(this));
		}

		title.setText(((Bucket) buckets.get(position)).bucketName);

		return convertView;
	}

}
