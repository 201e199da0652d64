/*
 * Immutable tap location; StickerViewPath builds one from the ACTION_UP coordinates and passes it
 * with the item it hit.
 */
package net.zaltanix.PictureGridBuilder.path;

/**
 * Where a tap on a collage canvas landed, handed to the item-action listener with the tapped item.
 */
public class CollageItem {
	private final float x, y;

	public CollageItem(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getCenterX() { return x; }
	public float getCenterY() { return y; }
}
