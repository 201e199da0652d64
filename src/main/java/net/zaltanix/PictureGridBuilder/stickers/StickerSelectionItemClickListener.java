/*
 * Item-click listener installed on the sticker picker grid; selection is tracked through each
 * cell's toggle rather than here.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.view.View;
import android.widget.AdapterView;

class StickerSelectionItemClickListener implements AdapterView.OnItemClickListener{
	final StickerSelectionActivity activity;
	
	StickerSelectionItemClickListener(StickerSelectionActivity activity){
		this.activity=activity;
	}
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
}
