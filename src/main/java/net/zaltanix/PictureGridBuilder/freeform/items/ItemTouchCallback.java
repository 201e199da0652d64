/*
 * GestureHandler calls findItemAt on a press and describeItem at each anchor. It calls handleTouch
 * on moves, moveItem on a tap, and bringToFront with the item on a press and with null at the end.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

/**
 * What GestureHandler asks of the view that holds the items.
 */
public interface ItemTouchCallback {
	Object findItemAt(TouchPoint touchPoint);

	void bringToFront(Object item, TouchPoint touchPoint);

	void describeItem(Object item, ItemInfoReceiver info);

	boolean handleTouch(Object item, ItemInfoReceiver info, TouchPoint touchPoint);

	void moveItem(Object item, TouchPoint touchPoint);
}
