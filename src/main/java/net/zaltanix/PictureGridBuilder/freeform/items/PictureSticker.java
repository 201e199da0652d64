/*
 * Holds a bitmap with its centre, scale and angle, plus an axis-aligned box of its unrotated
 * bounds. Every placement goes through tryPlace, which rejects a pose whose box would lie entirely
 * in the outer 100 px band, and then the old pose stays. draw rotates the canvas about the centre
 * and paints a white border box and then the scaled bitmap. contains tests the unrotated box, so
 * hit tests ignore the rotation.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * A photo on the free collage, drawn inside a white frame. Placement follows BitmapItem: at
 * least 100 px of it stays inside each screen edge; the angle is in radians.
 */
public class PictureSticker {
	private Bitmap bitmap;
	private String path;
	private boolean selected;
	private float centerX, centerY, scaleX = 1, scaleY = 1, angle;
	private float left, top, right, bottom;
	private int screenWidth, screenHeight;
	private int borderWidth = 12;
	private Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private Paint borderPaint = new Paint();

	public PictureSticker(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		borderPaint.setColor(Color.WHITE);
		updateScreenSize(res);
	}

	/**
	 * Width and height are assigned by orientation, so the bounds match the current rotation
	 * whichever order the metrics report.
	 */
	private void updateScreenSize(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();
		boolean landscape = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		screenWidth = landscape ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(metrics.widthPixels, metrics.heightPixels);
		screenHeight = landscape ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(metrics.widthPixels, metrics.heightPixels);
	}

	private boolean tryPlace(float cx, float cy, float sx, float sy, float rot) {
		// getWidth() / 2 is integer division before scaling. Example: a 401 px bitmap at scale 2
		// gives a half-width of 400, not 401.
		float width = bitmap.getWidth() / 2 * sx;
		float height = bitmap.getHeight() / 2 * sy;
		// Example: with a screen width of 1080, a box 200 wide centred at x = 1090 has left = 990
		// > 980, so the pose is rejected and the sticker stays where it was.
		if (cx - width > screenWidth - 100 || cx + width < 100 || cy - height > screenHeight - 100 || cy + height < 100) {
			return false;
		}
		centerX = cx;
		centerY = cy;
		scaleX = sx;
		scaleY = sy;
		angle = rot;
		left = cx - width;
		top = cy - height;
		right = cx + width;
		bottom = cy + height;
		return true;
	}

	/** First placement: random centre and a random scale below the screen-filling one. */
	public void load(Resources res) {
		updateScreenSize(res);
		// The centre falls in [100, size - 100), inside the range that tryPlace accepts.
		float cx = (float) (Math.random() * (screenWidth - 200)) + 100;
		float cy = (float) (Math.random() * (screenHeight - 200)) + 100;
		// s first matches the longer bitmap side to the longer screen side, then becomes s × r ×
		// 0.3 + 0.2 for a random r in [0, 1). Example: a 1920 screen and a 960 bitmap give 2, so
		// the final scale lies between 0.2 and 0.8.
		float s = (float) Math.max(screenWidth, screenHeight) / Math.max(bitmap.getWidth(), bitmap.getHeight());
		s = (float) (s * Math.random() * .3 + .2);
		// Never rejected here: a centre in that range always leaves the box reaching the inner
		// area.
		tryPlace(cx, cy, s, s, 0);
	}

	/** Fits the picture into the rect, centred. */
	public void load(Resources res, RectF rect) {
		updateScreenSize(res);
		// The smaller ratio fits the whole bitmap inside the rect, and the 12 px white border is
		// drawn outside it. Example: a 400x200 bitmap in a 200x200 rect gives 0.5, a 200x100 box.
		float s = Math.min(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
		tryPlace(rect.centerX(), rect.centerY(), s, s, 0);
	}

	public boolean setPosition(ItemInfoReceiver info) {
		// The single scale is used for both axes; a false return means the pose was rejected and
		// nothing changed.
		return tryPlace(info.getCenterX(), info.getCenterY(), info.getScale(), info.getScale(), info.getRotation());
	}

	public boolean contains(float x, float y) {
		// Tests the unrotated box without the border, so a rotated sticker is hit by its unrotated
		// outline.
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public void draw(Canvas canvas) {
		canvas.save();
		// The angle is stored in radians and converted here because Canvas.rotate takes degrees.
		canvas.rotate(angle * 180 / (float) Math.PI, centerX, centerY);
		// The border is a white rect borderWidth larger on each side, drawn first so the photo
		// covers its middle.
		canvas.drawRect(left - borderWidth, top - borderWidth, right + borderWidth, bottom + borderWidth, borderPaint);
		canvas.drawBitmap(bitmap, null, new RectF(left, top, right, bottom), paint);
		canvas.restore();
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getAngle() {
		return angle;
	}
}
