package net.zaltanix.PictureGridBuilder.freeform.items;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.DisplayMetrics;

/**
 * A type of image.
 * 
 * 
 */
public class BitmapItem {
	/**
	 * Top-left corner for the first placement, as {x, y}; load sets it before tryPlace reads
	 * it.
	 */
	int[] offset;

	private Bitmap bitmap;

	private float centerX;
	private float centerY;
	private int bitmapWidth;
	private int bitmapHeight;
	private float scaleX;
	private float scaleY;
	private float rotation;
	private float left;
	private float right;
	private float top;
	private float bottom;
	private int screenWidth;
	private int screenHeight;
	private int flags = 1;

	private boolean bordered;

	private int borderWidth = 12;
	private int alpha = 255;
	private boolean selected;
	private boolean unplaced;
	private int borderColor = Color.WHITE;

	/** Paint props set up so we don't do it every time we draw. */
	private Paint paint = new Paint();

	private int shapeType = 0;

	public BitmapItem(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		unplaced = true;
		updateScreenSize(res);
	}

	/** Read the screen size for the current orientation. */
	private void updateScreenSize(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();

		// Width and height follow the orientation, not the raw metrics: metrics of 1080x1920 give
		// 1920x1080 in landscape and 1080x1920 in portrait.
		screenWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
				metrics.widthPixels, metrics.heightPixels);

		screenHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
				metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * Try to place the image at the given position. This sets the centerX, etc
	 * if the position is okay, and returns true. If not, returns false Does
	 * not try to move the image into a good position - that is caller's
	 * responsibility.
	 */
	private boolean tryPlace(float cx, float cy, float sx, float sy, float rot) {
		// Integer halves drop the odd pixel, so a 301 px bitmap gives a half width of 150.
		int halfWidth = bitmapWidth / 2;
		int halfHeight = bitmapHeight / 2;
		float width = halfWidth * sx;
		float height = halfHeight * sy;
		float bleft = cx - width;
		float btop = cy - height;
		float bright = cx + width;
		float bbottom = cy + height;
		// At least 100 px of the box must stay inside each screen edge. On rejection no field
		// changes and unplaced stays true.
		if (bleft > (screenWidth - 100) || // Way too far right
				bright < 100 ||// way too far left
				btop > screenHeight - 100 || // way too far down
				bbottom < 100) { // way too far up
			return false;
		}

		centerX = cx;
		centerY = cy;
		scaleX = sx;
		scaleY = sy;
		rotation = rot;
		left = bleft;
		top = btop;
		right = bright;
		bottom = bbottom;
		// The first placement uses the bitmap's own size at the given offset.
		if (unplaced) {
			bright = bitmap.getWidth();
			bbottom = bitmap.getHeight();

			this.left = offset[0];
			this.top = offset[1];
			this.right = left + bright;
			this.bottom = top + bbottom;

			centerX = this.left + (this.right - this.left) / 2.0f;
			centerY = this.top + (this.bottom - this.top) / 2.0f;

			scaleX = 1.0f;
			scaleY = 1.0f;
		}
		// Reached only after a successful placement, so a rejected first attempt is retried from
		// scratch on the next load.
		unplaced = false;
		return true;
	}

	/** Return the X center (the x center of the bitmap we hold). */
	public float getCenterX() {
		return centerX;
	}

	/**
	 * Arrange for display. Called just before drawing. The first placement is
	 * random; later ones keep the item on the screen.
	 */
	public void load(Resources res, int[] offset) {
		updateScreenSize(res);
		this.offset = offset;

		bitmapWidth = bitmap.getWidth();
		bitmapHeight = bitmap.getHeight();

		float cx;
		float cy;
		float sx;
		float sy;
		if (unplaced) {
			// Random center in [100, size - 100), so the first check always has at least 100 px
			// inside each edge.
			cx = (float) (Math.random() * (screenWidth - 200)) + 100;
			cy = (float) (Math.random() * (screenHeight - 200)) + 100;
			// The scale that fits the bitmap's longer side to the screen's longer side is reduced
			// to a random factor in [0.2, 0.3s + 0.2). With a 1920 screen and a 960 bitmap, s = 2
			// and the result lies in [0.2, 0.8).
			float s = (float) Math.max(screenWidth, screenHeight)
					/ Math.max(bitmapWidth, bitmapHeight);
			s = (float) (s * Math.random() * .3 + .2);
			sx = s;
			sy = s;
		} else {
			cx = centerX;
			cy = centerY;
			sx = scaleX;
			sy = scaleY;
			// Uses the bounds from the last placement, which may predate a rotation, and pulls the
			// center back to the 100 px margin.
			if (right < 100) {
				cx = 100;
			} else if (left > screenWidth - 100) {
				cx = screenWidth - 100;
			}
			if (bottom < 100) {
				cy = 100;
			} else if (top > screenHeight - 100) {
				cy = screenHeight - 100;
			}
		}
		// The result is ignored. A rejected placement keeps the previous bounds.
		tryPlace(cx, cy, sx, sy, 0);
	}

	/**
	 * Draw to the canvas.
	 */
	public void draw(Canvas canvas) {

		Bitmap bitmapDraw = null;

		paint.setAlpha(alpha);

		canvas.save();
		// Pivot comes from the bounds, which on the first placement can differ from the random
		// center.
		float cx = (right + left) / 2f;
		float cy = (bottom + top) / 2;

		if (bitmap == null) {
			int defaultWidth = 240;
			int defaultHeight = 320;

			canvas.setBitmap(Bitmap.createBitmap(defaultWidth, defaultHeight,
					Bitmap.Config.ARGB_8888));
		} else {

			Rect rectDraw = new Rect((int) left, (int) top, (int) right,
					(int) bottom);
			// Objects always rotate around their center.
			canvas.translate(cx, cy);
			// Rotation is kept in radians and canvas.rotate takes degrees, so π/2 becomes 90.
			canvas.rotate((rotation * 180) / (float) (Math.PI));
			canvas.translate(-cx, -cy);

			// The frame is drawn before the bitmap, which covers its middle and leaves a
			// borderWidth-pixel edge (12 by default).
			if (isBordered()) {

				Paint pb = new Paint();
				pb.setColor(borderColor);
				pb.setAlpha(alpha);
				Path rect = new Path();

				switch (shapeType) {

				case 0: // Rect
					canvas.drawRect(new Rect((int) left - borderWidth,
							(int) top - borderWidth,
							(int) right + borderWidth, (int) bottom
									+ borderWidth), pb);
					break;

				}
				if (0 != shapeType) {

					canvas.drawPath(rect, pb);
				}
			}

			bitmapDraw = bitmap;

			canvas.drawBitmap(bitmapDraw, null, rectDraw, paint);
			// Pairs with the save above, so the rotation does not leak into later items.
			canvas.restore();

		}
	}

	/** Return true if the given coordinates hit this image. */
	public boolean contains(float x, float y) {
		// Inclusive test on the unrotated bounds. Rotation is not considered.
		if (x >= left && x <= right && y >= top && y <= bottom) {
			return true;
		}
		return false;
	}

	/**
	 * Set this item's position from that of the given item. This will also
	 * copy the item-specific values.
	 */
	public boolean setPosition(ItemInfoReceiver info) {
		// flags starts at 1, so info.getScale() is used for both axes unless bit 2 is set. Returns
		// false and changes nothing when the result would be off screen.
		return tryPlace(info.getCenterX(), info.getCenterY(),
				// Flag 2 selects separate X and Y scales.
				(flags & 2) != 0 ? info.getScaleX() : info.getScale(), (flags & 2) != 0 ? info
						.getScaleY() : info.getScale(), info.getRotation());
	}

	/** Return the Y center (the y center of the bitmap we hold). */
	public float getCenterY() {
		return centerY;
	}

	/** Return the X scale. */
	public float getScaleX() {
		return scaleX;
	}

	/** Return the Y scale. */
	public float getScaleY() {
		return scaleY;
	}

	/** Return rotation in Radians */
	public float getAngle() {
		return rotation;
	}

	public boolean isBordered() {
		return bordered;
	}

	public boolean isSelected() {
		return selected;
	}

}
