/*
 * Callback contract for a canvas double tap; implementers get the touch points alongside the hit
 * item.
 */
package net.zaltanix.PictureGridBuilder.objects;

import net.zaltanix.PictureGridBuilder.core.TouchPoints;

/**
 * Told when an item of the StickerView is double-tapped (object is null over an empty spot).
 */
public interface StickerTapListener {
	void onObjectButtonClick(Object object, TouchPoints lastTouch);
}
