/*
 * Routes fetch results to the sticker picker. Stickers are stored on the activity, cached in
 * FrameResources.stickerGroups under the category title, and shown. A failed download closes the
 * picker, and lost network also shows the toast.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import java.util.ArrayList;
import java.util.HashMap;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class StickerSelectionCallback implements StickerLoadCallback{
	final StickerSelectionActivity activity;
	
	StickerSelectionCallback(StickerSelectionActivity a){
		activity = a;
	}
	
	@Override
	public void onCategoriesLoaded(ArrayList items) {
	}

	@Override
	public void onStickersLoaded(String catTitle, ArrayList items) 	{
		activity.stickers=items;
		@SuppressWarnings({ "rawtypes", "unchecked" })
		HashMap<String,ArrayList>  sticker = new HashMap();
		sticker.put(catTitle, items);
		FrameResources.stickerGroups.add(sticker);
		activity.showStickers();
	}
	
	@Override
	public void onLoadFailed() {
		activity.finish();
	}
	
	@Override
	public void onNoNetwork() {
		activity.toast.show();
		activity.finish();
	}

}
