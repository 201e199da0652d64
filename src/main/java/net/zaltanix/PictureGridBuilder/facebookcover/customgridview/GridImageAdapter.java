/*
 * Adapts an array of drawable ids to a grid. Each cell is inflated from a row layout and shows the
 * drawable at its position. It also gets an ItemClickListener that later asks categoryFor which of
 * three id lists holds that drawable.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.customgridview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.facebookcover.model.CategoryIds;

public class GridImageAdapter extends BaseAdapter
{
	private static LayoutInflater inflater = null;

	private int[] imageIds;
	
	Context context;


	public GridImageAdapter(Context context,  int[] imageIds)
	{
		this.context = context;
		this.imageIds = imageIds;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	/**
	 * Returns the category index of the image at the given position.
	 * @param position
	 * @return
	 */
	final int categoryFor(int position){
		// Default when the id is in none of the lists; later loops overwrite earlier ones, so an
		// id found in both IDS_3 and IDS_5 yields 5.
		int result=3;
		for(int i=0;i<CategoryIds.IDS_3.length;i++)
		{
			if(CategoryIds.IDS_3[i]==imageIds[position])
			{
				result=3;
			}
		}
		for(int i=0;i<CategoryIds.IDS_4.length;i++)
		{
			if(CategoryIds.IDS_4[i]==imageIds[position])
			{
				result=4;
			}
		}
		for(int i=0;i<CategoryIds.IDS_5.length;i++)
		{
			if(CategoryIds.IDS_5[i]==imageIds[position])
			{
				result=5;
			}
		}
		return result;
	}


	@Override
	public int getCount()
	{
		return imageIds.length;
	}

	@Override
	public Object getItem(int position)
	{
		// The position serves as both the item and its id.
		return position;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder = new ViewHolder(this);

		convertView = inflater.inflate(R.layout.facebook_row_item, null);

		holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
		
		
		holder.imageView.setImageResource(imageIds[position]);
		
		// The listener keeps the position, so the category is looked up only when the tap happens.
		convertView.setOnClickListener(new ItemClickListener(this,position));
		
		return convertView;
	}

}
