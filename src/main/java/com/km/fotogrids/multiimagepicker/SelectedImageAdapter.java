/*
 * Backs the strip of chosen image paths, capped at picker.collageType. Each row loads its file
 * through the picker's ImageLoader and display options. Tapping a row sends its position to the
 * picker through RemoveClickListener.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class SelectedImageAdapter extends BaseAdapter
{
	final ImagePickerController picker; 
	ArrayList selectedPaths;
	Context context; 
	LayoutInflater inflater;
	
	public SelectedImageAdapter(ImagePickerController picker, Context context,ArrayList selectedPaths) {
		this.picker = picker; 
		this.context = context;
		inflater = LayoutInflater.from(this.context );
		this.selectedPaths = new ArrayList();
		// The caller's list object itself is kept, so later changes made through either reference
		// affect the same list.
		this.selectedPaths= selectedPaths;
	}

	void addPath(String filePath)
	{
		// For example, with collageType 4 and four paths already held, a fifth path is dropped and
		// a toast is shown.
		if (this.selectedPaths.size() < picker.collageType) {
			this.selectedPaths.add(filePath);
			notifyDataSetChanged();
		} else {
			Toast.makeText(this.context, "Maximum " + picker.collageType
					+ " photos can be selected.", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * The position must be valid, otherwise ArrayList.remove throws.
	 */
	final void removeItem(int position)
	{
		this.selectedPaths.remove(position);
		notifyDataSetChanged();
		      
	}
	
	public String getPath(int position)
	{
		
		return (String) this.selectedPaths.get(position);
	}

	public int getCount() {
		return this.selectedPaths.size();
	}

	public Object getItem(int position) {
		return getPath(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
			convertView = inflater.inflate(R.layout.grid_collage_test_item_1, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);

		picker.imageLoader.displayImage("file://" + selectedPaths.get(position), image,picker.displayOptions,new AdapterImageLoadListener(this));
		
		// A new listener is made on each bind, so a recycled view gets its current position.
		convertView.setOnClickListener(new RemoveClickListener(this,position));
		return convertView;	
	
	}
	
	

}
