package net.zaltanix.PictureGridBuilder.freeform.items;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;

/**
 * A text item drawn on the canvas.
 * 
 * 
 */
public class TextItem {

	private int width;
	private int height;

	private float centerX;
	private float centerY;
	private float scaleX;
	private float scaleY;
	private float rotation;
	private float left;
	private float right;

	private float top;

	private float bottom;

	private int screenWidth;
	private int screenHeight;

	public String text;

	private int flags = 1;
	private String fontName = null;

	private boolean selected;
	private boolean firstLayout;
	private boolean locked;

	/** Paint props set up so we don't do it every time we draw. */
	private Paint paint = new Paint();
	private float textSize = 30;
	public int color;
	private int alpha = 150;
	public String label;
	private Context context;
	/**
	 * Set by setPosition, even when that placement is rejected.
	 */
	ItemInfoReceiver source;

	/**
	 * The paint gets its color and typeface only in tryPlaceBounds, so draw before load uses
	 * the paint defaults.
	 */
	public TextItem(String text, String font, int fontSize, int color,
			String label, Resources res, Context c) {
		setFontName(font);
		this.color = color;
		setColor2(color);

		this.text = text;
		setText(text);

		firstLayout = true;
		this.context = c;

		this.label = label;
		textSize = fontSize;
		updateScreenSize(res);

	}

	/** Read the screen size for the current orientation. */
	private void updateScreenSize(Resources res) {
		DisplayMetrics metrics = res.getDisplayMetrics();

		// Same orientation rule as the bitmap item: landscape takes the larger metric as the
		// width.
		screenWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
				metrics.widthPixels, metrics.heightPixels);

		screenHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
				metrics.widthPixels, metrics.heightPixels);

	}

	/**
	 * Try to place the text at the given position. This sets the centerX, etc
	 * if the position is okay, and returns true. If not, returns false Does
	 * not try to move the image into a good position - that is caller's
	 * responsibility.
	 */
	private boolean tryPlace(float cx, float cy, float sx, float sy, float rot) {
		// The fields width and height come from the rect given to load. These locals shadow
		// them.
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		float width = halfWidth * sx;
		float height = halfHeight * sy;
		float bleft = cx - width;
		float btop = cy - height;
		float bright = cx + width;
		float bbottom = cy + height;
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

		// Text size is scaled by sx, falling back to sy, then to 1 when both are zero. With
		// textSize 30: sx 0 and sy 2 give 60, and sx = sy = 0 gives 30.
		getPaint().setTextSize(textSize * ((sx == 0) ? ((sy == 0) ? 1 : sy) : sx));
		// Right comes from the measured text, not the box, so hits match the drawn text width.
		right = left + getPaint().measureText(text);
		bottom = bbottom;
		return true;
	}

	private boolean tryPlaceBounds(float cx, float cy, float sx, float sy,
			float rot, float bleft, float bright, float btop, float bbottom) {
		int halfWidth = width / 2;
		int halfHeight = height / 2;
		float width = halfWidth * sx;
		float height = halfHeight * sy;
		// All-zero bounds mean none were given. The box is then derived from the center and scaled
		// size.
		if (bleft == 0 && bright == 0 && btop == 0 && bbottom == 0) {
			bleft = cx - width;
			btop = cy - height;
			bright = cx + width;
			bbottom = cy + height;
		}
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
		getPaint().setTextSize(textSize * ((sx == 0) ? ((sy == 0) ? 1 : sy) : sx));
		// Measured before the typeface below is set, so this uses the typeface the paint held
		// before this call.
		right = left + getPaint().measureText(text);
		bottom = bbottom;
		getPaint().setColor(color);
		getPaint().setTypeface(FontLoader.getTypeface(context, getFontName()));
		return true;
	}

	public ItemInfoReceiver getSource() {
		return source;
	}

	/** Return the X center (the x center of the bitmap we hold). */
	public float getCenterX() {
		return centerX;
	}

	/**
	 * Arrange for display. Called just before drawing. The first layout uses
	 * the given bounds; later ones keep the item on the screen.
	 */
	public void load(Resources res, RectF src) {
		// Only centerX and centerY take the clamped center. The bounds still come from src, and
		// src is all zero only when it is empty at the origin.
		updateScreenSize(res);
		float cx;
		float cy;
		cx = src.centerX();
		cy = src.centerY();
		// Truncates to int, so a width of 99.7 becomes 99.
		width = (int) (src.right - src.left);
		height = (int) (src.bottom - src.top);

		if (firstLayout) {
			firstLayout = false;
		} else {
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

		// Scale 0 keeps the text at textSize.
		tryPlaceBounds(cx, cy, 0, 0, 0, src.left, src.right, src.top,
				src.bottom);
	}

	/**
	 * Draw to the canvas.
	 */
	public void draw(Canvas canvas) {
		canvas.save();

		float cx = (right + left) / 2f;
		float cy = (bottom + top) / 2;
		getPaint().setColor(color);
		// Re-measured on every draw so setText or a font change is reflected in the hit bounds.
		right = left + getPaint().measureText(text);

		// Objects always rotate around their center.
		canvas.translate(cx, cy);
		canvas.rotate((rotation * 180) / (float) (Math.PI));
		canvas.translate(-cx, -cy);
		// drawText takes a baseline, so bottom is the baseline and descenders extend below it.
		canvas.drawText(text, left, bottom, getPaint());
		canvas.restore();
	}

	public void setFontName(String font) {
		fontName = font;
	}

	public void setSelected(boolean b) {
		selected = b;
	}

	/** Return true if the given coordinates hit this image. */
	public boolean contains(float x, float y) {
		// Inclusive test on the unrotated bounds, with right taken from the last measurement.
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
		source = info;
		// flags starts at 1, so info.getScale() is used unless bit 2 is set.
		return tryPlace(info.getCenterX(), info.getCenterY(),
				// Flag 2 selects separate X and Y scales.
				(flags & 2) != 0 ? info.getScaleX() : info.getScale(), (flags & 2) != 0 ? info
						.getScaleY() : info.getScale(), info.getRotation());
	}

	public void setColor2(int color) {
		this.color = color;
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

	public Paint getPaint() {
		return paint;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setLocked(boolean b) {
		this.locked = b;
	}

	public int getColor() {
		return color;
	}

	public String getText() {
		return text;
	}

	public String getFontName() {
		return fontName;
	}

	public float getTextSize() {
		return textSize;
	}

}
