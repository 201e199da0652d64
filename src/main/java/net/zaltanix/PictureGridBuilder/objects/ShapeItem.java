/*
 * Abstract contract for a shape: the placement, hit-test, transform and drawing methods that
 * StickerItem also offers, so a holder can treat both alike.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A shape the StickerView can hold beside photos and stickers: drawn above the photos, moved and
 * fitted like them.
 */
public abstract class ShapeItem {
	public abstract boolean isSelected();

	public abstract void fitInto(Resources res, RectF rect);

	/**
	 * Reports whether the editor's values were taken; StickerItem's counterpart answers false when
	 * either scale is 0.05 or less.
	 */
	public abstract boolean applyTransform(ItemEditor editor);

	public abstract void draw(Canvas canvas);

	public abstract boolean containsPoint(float x, float y);

	public abstract float getCenterX();

	public abstract float getCenterY();

	public abstract float getScaleX();

	public abstract float getScaleY();

	public abstract float getAngle();
}
