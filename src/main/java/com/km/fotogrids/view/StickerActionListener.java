package com.km.fotogrids.view;

/**
 * Told by StickerView when an object (a grid cell or a sticker, or null for the background) is
 * tapped or long-pressed.
 */
public interface StickerActionListener {

	void onStickerTouched(Object object, TouchInfo info);

	void onStickerLongPressed(Object object, TouchInfo info);
}
