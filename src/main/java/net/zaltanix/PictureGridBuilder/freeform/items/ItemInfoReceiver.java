/*
 * Mutable holder passed between GestureHandler and the item view: describeItem fills it with an
 * item's current state, and the handler sends moves through a second instance. The update flags in
 * set let a caller change the centre alone while keeping the stored scale and angle.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

/**
 * Position, scale and angle (radians) of an item, filled by the view and by the gesture handler.
 */
public class ItemInfoReceiver {
	private float centerX, centerY, scale = 1, scaleX = 1, scaleY = 1, rotation;

	public void set(float cx, float cy, boolean updateScale, float scale, boolean updateScaleXY,
			float scaleX, float scaleY, boolean updateAngle, float angle) {
		centerX = cx;
		centerY = cy;
		if (updateScale) this.scale = scale;
		if (updateScaleXY) {
			this.scaleX = scaleX;
			this.scaleY = scaleY;
		}
		if (updateAngle) rotation = angle;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScale() {
		return scale;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getRotation() {
		return rotation;
	}
}
