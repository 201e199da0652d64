/*
 * Converts raw MotionEvents into item updates for an ItemTouchCallback. On each event it copies
 * the fingers still down into xs/ys/ps and a shared TouchPoint. A press asks the callback for the
 * item and anchors the gesture, and every change in the finger count re-anchors it. Each move
 * computes centre, scale and angle relative to that anchor and hands them back through
 * handleTouch. Lifting ends the gesture and clears the front item.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch-scale and two-finger rotation of the item under the first
 * finger. A touch that ends without moving is reported as a tap through moveItem.
 */
public class GestureHandler {
	/**
	 * Pixels per axis that the touch point may drift from the press before the touch counts as a
	 * move.
	 */
	private static final float TAP_SLOP = 10;
	private final ItemTouchCallback callback;
	private final TouchPoint touchPoint = new TouchPoint();
	/**
	 * start holds the item's state at the last anchor; info is reused to send each move's result.
	 */
	private final ItemInfoReceiver start = new ItemInfoReceiver();
	private final ItemInfoReceiver info = new ItemInfoReceiver();
	private final float[] xs = new float[TouchPoint.MAX_POINTS], ys = new float[TouchPoint.MAX_POINTS],
			ps = new float[TouchPoint.MAX_POINTS];
	private Object item;
	private float startX, startY, startDist, startAngle, downX, downY;
	private int count, startCount;
	private boolean moved;

	public GestureHandler(ItemTouchCallback callback) {
		this.callback = callback;
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// On ACTION_POINTER_UP the lifting pointer is still in the event, so it is skipped to
		// leave only the fingers that stay down.
		int lifted = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
		count = 0;
		// At most MAX_POINTS pointers are copied; any extra fingers are ignored.
		for (int i = 0; i < event.getPointerCount() && count < xs.length; i++) {
			if (i == lifted) continue;
			xs[count] = event.getX(i);
			ys[count] = event.getY(i);
			ps[count] = event.getPressure(i);
			count++;
		}
		boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		// The last argument says whether any finger is still down; it is false on up and cancel.
		touchPoint.set(count, xs, ys, ps, !up);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			moved = false;
			downX = touchPoint.getX();
			downY = touchPoint.getY();
			item = callback.findItemAt(touchPoint);
			if (item != null) {
				anchor();
				callback.bringToFront(item, touchPoint);
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			moved = true;
			// Re-anchoring on each finger change makes the new finger set the reference for later
			// moves, so the item does not jump.
			if (item != null) anchor();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(touchPoint.getX() - downX) > TAP_SLOP || Math.abs(touchPoint.getY() - downY) > TAP_SLOP)
				moved = true;
			if (item != null && moved) {
				float scale = start.getScale();
				float angle = start.getRotation();
				// Pinch and rotation need two fingers both now and at the anchor; with one finger
				// only the translation applies. Example: a start distance of 100, a current one of
				// 150 and a start scale of 1 give 1.5. The angle adds the change in the finger
				// line's angle, in radians.
				if (count >= 2 && startCount >= 2 && startDist > 0) {
					scale *= distance() / startDist;
					angle += angle() - startAngle;
				}
				// The centre moves by the touch point's offset from the anchor point, and the same
				// scale is sent as scale, scaleX and scaleY.
				info.set(start.getCenterX() + touchPoint.getX() - startX, start.getCenterY() + touchPoint.getY() - startY,
						true, scale, true, scale, scale, true, angle);
				callback.handleTouch(item, info, touchPoint);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A tap needs ACTION_UP rather than cancel, an item, and no move past the slop or
			// second finger.
			Object tapped = item;
			item = null;
			if (tapped != null && !moved && action == MotionEvent.ACTION_UP)
				callback.moveItem(tapped, touchPoint);
			// bringToFront with null always ends the gesture, whether or not it was a tap.
			callback.bringToFront(null, touchPoint);
			break;
		}
		return true;
	}

	/** Takes the item's current state and the current fingers as the start of the gesture. */
	private void anchor() {
		callback.describeItem(item, start);
		startX = touchPoint.getX();
		startY = touchPoint.getY();
		startCount = count;
		// startDist and startAngle are only refreshed with two fingers; the move branch checks
		// startCount, so older values are not used.
		if (count >= 2) {
			startDist = distance();
			startAngle = angle();
		}
	}

	private float distance() {
		return (float) Math.hypot(xs[1] - xs[0], ys[1] - ys[0]);
	}

	private float angle() {
		return (float) Math.atan2(ys[1] - ys[0], xs[1] - xs[0]);
	}
}
