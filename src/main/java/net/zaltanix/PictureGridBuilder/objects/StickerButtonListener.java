/*
 * Callback for a cell's "+" tap; it receives the slot id together with the one-based index.
 */
package net.zaltanix.PictureGridBuilder.objects;

/**
 * Told when the "+" button of a grid cell is tapped; slotIndex is 1-based.
 */
public interface StickerButtonListener {
	void onFrameSelected(int slotId, int slotIndex);
}
