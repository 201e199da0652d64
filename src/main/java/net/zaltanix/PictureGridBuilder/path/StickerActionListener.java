/*
 * Callback taking an item, its CollageItem and an integer action code.
 */
package net.zaltanix.PictureGridBuilder.path;

public interface StickerActionListener {
    void onItemAction(Object item, CollageItem collageItem, int action);
}
