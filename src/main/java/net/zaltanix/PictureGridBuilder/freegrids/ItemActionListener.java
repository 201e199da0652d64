/*
 * Callback taking an item object, a CollageItem and an int action code.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import net.zaltanix.PictureGridBuilder.path.CollageItem;

public interface ItemActionListener {
    void onItemAction(Object item, CollageItem collageItem, int action);
}
