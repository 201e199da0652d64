/*
 * Holds one bitmap with a centre and a uniform scale; getBounds derives the on-screen rect from
 * them, and contains and draw both use that rect, so moving or scaling changes hit-testing and
 * drawing together.
 */
package com.km.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * A sticker or text image laid over the collage: the bitmap drawn at (centerX, centerY) with a
 * scale, movable and scalable by touch.
 */
public class BitmapSticker {

	private Bitmap bitmap;
	private float centerX, centerY;
	private float scale = 1f;
	private boolean selected;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public BitmapSticker(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		borderPaint.setStyle(Paint.Style.STROKE);
		// 2dp: on a density 3 screen the border is 6 pixels wide.
		borderPaint.setStrokeWidth(2 * res.getDisplayMetrics().density);
		borderPaint.setColor(Color.CYAN);
	}

	public void setPosition(float x, float y, float scale) {
		centerX = x;
		centerY = y;
		this.scale = scale;
	}

	public float getScaleValue() {
		return scale;
	}

	public void moveBy(float dx, float dy) {
		centerX += dx;
		centerY += dy;
	}

	public RectF getBounds() {
		// Half sizes: a 200x100 bitmap at scale 0.5 centred on (300, 300) spans 250..350 across
		// and 275..325 down.
		float w = bitmap.getWidth() * scale / 2, h = bitmap.getHeight() * scale / 2;
		return new RectF(centerX - w, centerY - h, centerX + w, centerY + h);
	}

	public boolean contains(float x, float y) {
		return getBounds().contains(x, y);
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void draw(Canvas canvas) {
		RectF bounds = getBounds();
		// A null source rect draws the whole bitmap stretched into the bounds.
		canvas.drawBitmap(bitmap, null, bounds, paint);
		if (selected)
			canvas.drawRect(bounds, borderPaint);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}
}
