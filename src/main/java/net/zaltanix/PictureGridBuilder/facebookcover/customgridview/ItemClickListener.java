/*
 * Opens GalleryActivityLandscape for a tapped grid cell, passing the cell's position and the
 * category looked up from its drawable id.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.customgridview;

import android.content.Intent;
import android.view.View;

import com.km.fotogrids.multiimagepicker.GalleryActivityLandscape;

class ItemClickListener implements View.OnClickListener {

	final GridImageAdapter adapter;
	final int position;

	
	ItemClickListener(GridImageAdapter adapter,int position){
		this.adapter = adapter;
		this.position=position;
	}
	@Override
	public void onClick(View v) {

		int categoryIndex = adapter.categoryFor(position);
		
		Intent intent=new Intent()
        .setClass(adapter.context,
                 GalleryActivityLandscape.class);
		
		intent.putExtra("islandscape", true);
		// This is the grid position, not the drawable id; the receiver gets the category
		// separately.
		intent.putExtra("position", position);
		intent.putExtra("category_index", categoryIndex);
		intent.putExtra("multi_selection", true);
		adapter.context.startActivity(intent);

	}
	
}
