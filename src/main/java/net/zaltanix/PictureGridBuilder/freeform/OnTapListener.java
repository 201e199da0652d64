/*
 * Receives the item the sticker view reports on a tap, with its touch point.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import net.zaltanix.PictureGridBuilder.freeform.items.TouchPoint;

public interface OnTapListener {
    void onTap(Object v, TouchPoint touchPoint);
}
