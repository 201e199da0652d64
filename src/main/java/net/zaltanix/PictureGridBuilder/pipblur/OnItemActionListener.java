/*
 * Callback that receives an item, its collage item and an action code.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import net.zaltanix.PictureGridBuilder.path.CollageItem;

public interface OnItemActionListener {
    void onItemAction(Object item, CollageItem collageItem, int action);
}
