/*
 * Receives a StickerRepository fetch outcome: parsed categories, stickers with their category
 * title, a failed download, or no network.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import java.util.ArrayList;

public interface StickerLoadCallback {
	@SuppressWarnings("rawtypes")
	public void onCategoriesLoaded(ArrayList items);
	public void onStickersLoaded(String catTitle,ArrayList items);
	public void onLoadFailed();
	public void onNoNetwork();
}
