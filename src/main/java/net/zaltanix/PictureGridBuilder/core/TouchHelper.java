/*
 * Works by anchoring. At down, and whenever the finger count changes, it records the fingers'
 * centre, span and angle together with the item's position. Each move then rebuilds the item's
 * position from that anchor plus the change since. state holds the picked item from down until up
 * or cancel, and nothing moves while it is null.
 */
package net.zaltanix.PictureGridBuilder.core;

import android.view.GestureDetector;
import android.view.MotionEvent;

import net.zaltanix.PictureGridBuilder.objects.ItemEditor;

/**
 * Turns touch events into drags, pinches and turns of the item under the finger: on down the item
 * is picked (read) and selected (selectObject) and its position read (getPositionAndScale); each move
 * hands the new position, scale and angle back through tryApply. A double tap calls restore.
 */
public class TouchHelper {
	Object state;
	StateStore stateStore;
	TouchPoints touchPoints = new TouchPoints();
	private final GestureDetector gestureDetector;
	private final ItemEditor startPosition = new ItemEditor();
	private final ItemEditor position = new ItemEditor();
	private float startX, startY, startSpan, startAngle;
	private int startPointers;

	public TouchHelper(StateStore stateStore) {
		this.stateStore = stateStore;
		this.gestureDetector = new GestureDetector(new DoubleTapListener(this));
	}

	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getActionMasked();
		// At most 20 pointers are copied.
		int count = Math.min(event.getPointerCount(), 20);
		boolean up = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
		// a lifted pointer no longer counts
		if (action == MotionEvent.ACTION_POINTER_UP && count > 1) {
			count--;
		}
		// At least one slot is allocated, so the arrays are never empty.
		float[] xs = new float[Math.max(count, 1)], ys = new float[xs.length], ps = new float[xs.length];
		int[] ids = new int[xs.length];
		for (int i = 0, j = 0; i < event.getPointerCount() && j < count; i++) {
			// The lifted pointer is skipped, and j packs the remaining pointers without gaps.
			if (action == MotionEvent.ACTION_POINTER_UP && i == event.getActionIndex()) {
				continue;
			}
			xs[j] = event.getX(i);
			ys[j] = event.getY(i);
			ps[j] = event.getPressure(i);
			ids[j] = event.getPointerId(i);
			j++;
		}
		touchPoints.setPointers(count, xs, ys, ps, ids, action, !up, event.getEventTime());

		if (action == MotionEvent.ACTION_DOWN) {
			state = stateStore.read(touchPoints);
			stateStore.selectObject(state, touchPoints);
			anchor();
		} else if (up) {
			state = null;
			stateStore.selectObject(null, touchPoints);
		} else if (state != null) {
			if (touchPoints.getPointerCount() != startPointers) {
				// a finger came or went: start the gesture again from here
				anchor();
			} else if (action == MotionEvent.ACTION_MOVE) {
				float scale = startPosition.getScale(), scaleX = startPosition.getScaleX(),
						scaleY = startPosition.getScaleY(), angle = startPosition.getAngle();
				// The startSpan > 0 check guards the division. A span of 100 at the anchor and 150
				// now gives a factor of 1.5, so scale 2 becomes 3. The angle change is converted
				// from radians to degrees.
				if (touchPoints.isMultiTouch() && startSpan > 0) {
					float factor = touchPoints.getSpan() / startSpan;
					scale *= factor;
					scaleX *= factor;
					scaleY *= factor;
					angle += (float) Math.toDegrees(touchPoints.getAngle() - startAngle);
				}
				// For example, item x 100, anchor centre 50 and current centre 80 give x 130.
				position.setAll(startPosition.getX() + touchPoints.getCenterX() - startX,
						startPosition.getY() + touchPoints.getCenterY() - startY, startPosition.isScaleUsed(), scale,
						startPosition.isXYUsed(), scaleX, scaleY, startPosition.isAngleUsed(), angle);
				stateStore.tryApply(state, position, touchPoints);
			}
		}
		// Every event also reaches the detector, so a double tap registers whether or not an item
		// is held.
		gestureDetector.onTouchEvent(event);
		// Returning true after down keeps the rest of the gesture coming even when nothing was
		// picked.
		return state != null || action == MotionEvent.ACTION_DOWN;
	}

	private void anchor() {
		startPointers = touchPoints.getPointerCount();
		startX = touchPoints.getCenterX();
		startY = touchPoints.getCenterY();
		startSpan = touchPoints.getSpan();
		startAngle = touchPoints.getAngle();
		// Without a picked item, only the finger anchor is stored and the position is not read.
		if (state != null) {
			stateStore.getPositionAndScale(state, startPosition);
		}
	}
}
