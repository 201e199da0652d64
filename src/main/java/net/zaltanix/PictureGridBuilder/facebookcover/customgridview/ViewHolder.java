/*
 * Holds the image view found in one inflated grid cell, with its adapter.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.customgridview;

import android.widget.ImageView;

public class ViewHolder
{
	final GridImageAdapter adapter;
	public ViewHolder(GridImageAdapter adapter)
	{
		this.adapter=adapter;
		
	}
	ImageView imageView;
}
