/*
 * Callback pair for taps and long presses; both receive the touched object and the view's
 * TouchPoints.
 */
package com.km.fotogrids.view;

import net.zaltanix.PictureGridBuilder.core.TouchPoints;

/**
 * Told by StickerView when an object (a grid cell or a sticker, or null for the background) is
 * tapped or long-pressed.
 */
public interface StickerActionListener {

	void onStickerTouched(Object object, TouchPoints info);

	void onStickerLongPressed(Object object, TouchPoints info);
}
