/*
 * Opens the sticker picker when a category cell is tapped. The grid position indexes the shared
 * category list, and the category's name and its base-plus-url JSON address are passed to the
 * picker.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class CategoryItemClickListener implements AdapterView.OnItemClickListener{
	final StickerCategoryActivity activity;
	
	CategoryItemClickListener(StickerCategoryActivity activity){
		this.activity=activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		String filename = ((StickerCategory)FrameResources.stickerCategories.get(position)).getName();
		String jsonPath = ((StickerCategory)FrameResources.stickerCategories.get(position)).getBase()+((StickerCategory)FrameResources.stickerCategories.get(position)).getUrl();
		
		Intent i=new Intent(activity, StickerSelectionActivity.class);
		i.putExtra("filename", filename);
		i.putExtra("jsonPath", jsonPath);
		i.putExtra("islandscape", activity.landscape);	
		// Request code 1001 is the one the category screen's onActivityResult checks before
		// relaying the chosen paths.
		activity.startActivityForResult(i, 1001);
	}

}
