/*
 * Adds no behaviour to ImageItem; it only gives free text and sticker bitmaps their own type,
 * built from the same bitmap and resources.
 */
package net.zaltanix.PictureGridBuilder.util;

import android.content.res.Resources;
import android.graphics.Bitmap;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

/**
 * A text or sticker bitmap laid freely over the grid (placed by StickerView.placeItem).
 */
public class BitmapSticker extends ImageItem {

	public BitmapSticker(Bitmap bitmap, Resources res) {
		super(bitmap, res);
	}
}
