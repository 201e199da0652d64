/*
 * Value holder filled once by setAll. The getters apply the flags and give neutral values, scale 1
 * and angle 0, for parts that are switched off.
 */
package net.zaltanix.PictureGridBuilder.objects;

/**
 * Position, scale and angle of an item, as read from it on touch down and handed back to it while
 * the touch moves. The flags say which of the values take part.
 */
public class ItemEditor {
	private float x, y, scale, scaleX, scaleY, angle;
	private boolean useScale, useXY, useAngle;

	public void setAll(float x, float y, boolean useScale, float scale, boolean useXY, float scaleX, float scaleY,
			boolean useAngle, float angle) {
		this.x = x;
		this.y = y;
		this.useScale = useScale;
		// A zero scale is stored as 1, so an unset scale never reaches StickerItem.applyTransform,
		// which refuses scales of 0.05 or less.
		this.scale = scale == 0.0f ? 1.0f : scale;
		this.useXY = useXY;
		this.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
		this.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
		this.useAngle = useAngle;
		this.angle = angle;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getScale() {
		return useScale ? scale : 1.0f;
	}

	public float getScaleX() {
		// Without per-axis scaling both axes follow the uniform scale: useXY false with scale 2
		// gives 2 on each axis, and with useScale also false both are 1.
		return useXY ? scaleX : getScale();
	}

	public float getScaleY() {
		return useXY ? scaleY : getScale();
	}

	public float getAngle() {
		return useAngle ? angle : 0.0f;
	}

	public boolean isScaleUsed() {
		return useScale;
	}

	public boolean isXYUsed() {
		return useXY;
	}

	public boolean isAngleUsed() {
		return useAngle;
	}
}
