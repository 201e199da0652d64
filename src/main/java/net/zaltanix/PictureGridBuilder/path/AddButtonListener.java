/*
 * StickerViewPath calls it on ACTION_DOWN over a visible "+", passing the block index and index +
 * 1.
 */
package net.zaltanix.PictureGridBuilder.path;

/**
 * Told when a block's "+" button is tapped: the button's index and its one-based position.
 */
public interface AddButtonListener {
    void onAddButtonClick(int index, int position);
}
