/*
 * Supplies the panel's grid with one image cell per WebImageInfo and loads each thumbnail through
 * the panel's shared image loader and display options. A full address is the album base string
 * followed directly by the item's thumbnail path. Each cell gets a fade-in listener for when its
 * thumbnail arrives.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class WebImageAdapter extends BaseAdapter {
	final WebImagePanel owner;

	public WebImageAdapter(WebImagePanel owner,Context context, String base, ArrayList images) {
		super();
        this.owner=owner;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.items = images;
		// Storing the base on the panel lets the click listener build full-size addresses the same
		// way. The two strings are joined with no separator, so base "B/" and thumbnail "t.jpg"
		// give "B/t.jpg".
		this.owner.baseUrl = base;
	}

	LayoutInflater inflater;

	public WebImageInfo getImageInfo(int position) {
		return (WebImageInfo) items.get(position);
	}

	ArrayList items;
	Context context;


	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return getImageInfo(position);
	}

	public long getItemId(int position) {
		// The row id is just the position.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		View vi = convertView;
		// A recycled cell is reused as is; only its image request is renewed.
		if (convertView == null)
			vi = inflater.inflate(R.layout.item_web_image, null);

		ImageView imageView = (ImageView) vi.findViewById(R.id.imageview_web_image);
        owner.imageLoader.displayImage(owner.baseUrl+((WebImageInfo)items.get(position)).thumbnailUrl, imageView, owner.displayOptions, new WebImageAnimationListener(this,imageView));
        
        return vi;

	}
}
