package com.km.fotogrids.view;

import android.view.MotionEvent;

/**
 * The fingers of the last touch event: positions and whether any is down.
 */
public class TouchInfo {

	private float[] xs = new float[0], ys = new float[0];
	private boolean down;

	void set(MotionEvent event) {
		int n = event.getPointerCount();
		xs = new float[n];
		ys = new float[n];
		for (int i = 0; i < n; i++) {
			xs[i] = event.getX(i);
			ys[i] = event.getY(i);
		}
		int action = event.getActionMasked();
		down = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
	}

	public boolean isDown() {
		return down;
	}

	public float[] getXs() {
		return xs;
	}

	public float[] getYs() {
		return ys;
	}
}
