/*
 * Binds the shared category list to the category grid. Each cell shows the category name and loads
 * its icon from base plus icon through the activity's image loader and display options.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class StickerCategoryAdapter extends BaseAdapter {

	final StickerCategoryActivity activity;
	Context context;
	LayoutInflater inflater;
	ArrayList categories;

   public StickerCategoryAdapter(StickerCategoryActivity activity, Context context,
			ArrayList categories){
	   	this.activity=activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		this.categories=new ArrayList();
		this.categories = categories;
	}
	@Override
	public int getCount() {
		
		return categories.size();
	}

	/**
	 * Returns null rather than the category; CategoryItemClickListener reads FrameResources
	 * directly by position instead.
	 */
	@Override
	public Object getItem(int arg0) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the recycled cell when given one, so text and image are rebound on every call.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.sticker_row_category_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		
		TextView textviewstickerName = (TextView)convertView.findViewById(R.id.textviewStickername);
		textviewstickerName.setText(((StickerCategory)categories.get(position)).getName());
		

		// Requires setupGrid to have set activity.imageLoader and displayOptions before the grid
		// first asks for views.
		activity.imageLoader.displayImage(((StickerCategory) categories.get(position)).getBase()+((StickerCategory)categories.get(position)).getIcon() , imageView, activity.displayOptions, new CategoryImageListener(this));
		
		return convertView;
	}

}
