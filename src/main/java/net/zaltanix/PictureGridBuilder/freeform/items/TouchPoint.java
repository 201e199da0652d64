/*
 * Holds one snapshot of up to 20 pointers from a touch event. set copies coordinate and pressure
 * arrays into fixed buffers, and getX/getY average the live entries into a single centre point.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

/**
 * The pointers of one touch event: positions, pressures, and whether a finger is down.
 */
public class TouchPoint {
	static final int MAX_POINTS = 20;
	private float[] xs = new float[MAX_POINTS];
	private float[] ys = new float[MAX_POINTS];
	private float[] pressures = new float[MAX_POINTS];
	private int numPoints;
	private boolean down;

	public TouchPoint() {
	}

	void set(int n, float[] x, float[] y, float[] p, boolean isDown) {
		// Pointers beyond MAX_POINTS are dropped, so with n = 25 only the first 20 are copied; the
		// source arrays must hold at least that many entries or arraycopy throws.
		numPoints = Math.min(n, MAX_POINTS);
		System.arraycopy(x, 0, xs, 0, numPoints);
		System.arraycopy(y, 0, ys, 0, numPoints);
		System.arraycopy(p, 0, pressures, 0, numPoints);
		down = isDown;
	}

	/**
	 * Copies another event's values into this one's own buffers; with other == this the arrays are
	 * copied onto themselves and stay unchanged.
	 */
	public void set(TouchPoint other) {
		set(other.numPoints, other.xs, other.ys, other.pressures, other.down);
	}

	/** Centre of the pointers. */
	public float getX() {
		float s = 0;
		for (int i = 0; i < numPoints; i++) s += xs[i];
		// With no pointers the centre is 0 instead of a division by zero; x values 100 and 300
		// give 200.
		return numPoints == 0 ? 0 : s / numPoints;
	}

	public float getY() {
		float s = 0;
		for (int i = 0; i < numPoints; i++) s += ys[i];
		return numPoints == 0 ? 0 : s / numPoints;
	}

	public boolean isDown() {
		return down;
	}

	public int getNumTouchPoints() {
		return numPoints;
	}

	/**
	 * The buffers themselves are returned, each of length MAX_POINTS; only the first
	 * getNumTouchPoints entries belong to the current event, and the next set overwrites them.
	 */
	public float[] getXs() {
		return xs;
	}

	public float[] getYs() {
		return ys;
	}

	public float[] getPressures() {
		return pressures;
	}
}
