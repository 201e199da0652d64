/*
 * Holds one photo and its transform. load, fitInto and placeAt position it, applyTransform takes
 * values from an ItemEditor during a gesture, containsPoint hit-tests it and draw renders it. The
 * needsLayout flag links these calls: load sets it so that placeAt applies a cover scale once,
 * while fitInto clears it so that a later placeAt keeps the current scale. The frameRect kept by
 * fitInto is the cell that load later fills.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.DisplayMetrics;

/**
 * A photo of the grid: drawn centred on (centerX, centerY), scaled and turned, and clipped to its
 * cell's mask path inset by the padding with rounded corners. Free-flow photos have no mask.
 */
public class StickerItem {
	private Bitmap bitmap;
	/**
	 * The scales multiply the bitmap's pixel size, and canvas.rotate applies a positive angle
	 * clockwise on screen.
	 */
	private float centerX, centerY, scaleX = 1.0f, scaleY = 1.0f, angle; // angle in degrees
	private Path maskPath;
	private RectF frameRect;
	private RectF displayRect;
	private String imagePath;
	private int padding;
	private float cornerAngle;
	/**
	 * borderVisible affects only photos without a mask, and is3D only photos with one.
	 */
	private boolean is3D, selected, flipped, mirrored, locked, borderVisible = true;
	/** Set before placeAt so that it applies the new scale. */
	public boolean needsLayout;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint edgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public StickerItem(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		edgePaint.setStyle(Paint.Style.STROKE);
	}

	public void setDisplayRect(RectF rect) {
		this.displayRect = rect;
	}

	/** The image file path. */
	public String getPath() {
		// This returns the image file path, not the outline; getMaskPath returns the outline given
		// to setPath.
		return imagePath;
	}

	public void setImagePath(String path) {
		this.imagePath = path;
	}

	/** Sets the cell outline the photo is clipped to. */
	public void setPath(Path path) {
		this.maskPath = path;
	}

	public Path getMaskPath() {
		return maskPath;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getAngle() {
		return angle;
	}

	public void setPadding(int padding) {
		this.padding = padding;
	}

	public int getPadding() {
		return padding;
	}

	public void setCornerAngle(float corner) {
		this.cornerAngle = corner;
	}

	public float getCornerAngle() {
		return cornerAngle;
	}

	public void set3DEnabled(boolean enabled) {
		this.is3D = enabled;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}

	public void setMirrored(boolean mirrored) {
		this.mirrored = mirrored;
	}

	public void setBorderVisible(boolean visible) {
		this.borderVisible = visible;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	/**
	 * Lays the (new) bitmap out again: inside its cell it is scaled to cover the cell, without a
	 * cell it is put at the display centre at its own size.
	 */
	public void load(Resources res) {
		if (bitmap == null) {
			return;
		}
		if (frameRect != null) {
			// max picks the factor that covers the whole cell and lets the overflow be clipped: a
			// 600x600 bitmap in a 300x200 cell gets max(0.5, 0.333) = 0.5, which is 300x300.
			float scale = Math.max(frameRect.width() / bitmap.getWidth(), frameRect.height() / bitmap.getHeight());
			// Setting the flag first makes placeAt take the computed scale instead of keeping the
			// old one.
			needsLayout = true;
			placeAt(res, frameRect.centerX(), frameRect.centerY(), scale);
		} else if (centerX == 0 && centerY == 0) {
			DisplayMetrics dm = res.getDisplayMetrics();
			centerX = dm.widthPixels / 2f;
			centerY = dm.heightPixels / 2f;
		}
	}

	/** Centres the photo on the cell rectangle, keeping its scale. */
	public void fitInto(Resources res, RectF rect) {
		// A copy is kept, so later changes to the caller's rectangle do not move the cell.
		frameRect = new RectF(rect);
		centerX = rect.centerX();
		centerY = rect.centerY();
		// With the flag cleared, a following placeAt only moves the photo.
		needsLayout = false;
	}

	public void placeAt(Resources res, float cx, float cy, float scale) {
		centerX = cx;
		centerY = cy;
		// The scale is taken once per set flag, and the flag is then cleared.
		if (needsLayout) {
			scaleX = scale;
			scaleY = scale;
			needsLayout = false;
		}
	}

	public RectF getFrameRect() {
		return frameRect;
	}

	public boolean containsPoint(float x, float y) {
		if (maskPath != null) {
			RectF b = new RectF();
			maskPath.computeBounds(b, true);
			Region region = new Region();
			// The region is limited to the path's bounds, so it covers exactly the path's area;
			// the point's coordinates are truncated to whole pixels.
			region.setPath(maskPath, new Region((int) b.left, (int) b.top, (int) b.right, (int) b.bottom));
			return region.contains((int) x, (int) y);
		}
		if (bitmap == null) {
			return false;
		}
		// undo the turn, then test against the scaled bitmap box
		double cos = Math.cos(Math.toRadians(-angle)), sin = Math.sin(Math.toRadians(-angle));
		float dx = x - centerX, dy = y - centerY;
		// Rotating by -angle brings the point into the bitmap's own axes. At angle 90, a point 100
		// px below the centre maps to rx = 100, ry = 0, which is a hit when the scaled width is at
		// least 200. Mirroring and flipping leave the symmetric box unchanged.
		float rx = (float) (dx * cos - dy * sin), ry = (float) (dx * sin + dy * cos);
		return Math.abs(rx) <= bitmap.getWidth() * scaleX / 2f && Math.abs(ry) <= bitmap.getHeight() * scaleY / 2f;
	}

	public boolean applyTransform(ItemEditor editor) {
		float sx = editor.getScaleX(), sy = editor.getScaleY();
		// Scales at or below 0.05 are refused and nothing changes, so a pinch cannot shrink the
		// photo to nothing; the caller sees false.
		if (sx <= 0.05f || sy <= 0.05f) {
			return false;
		}
		centerX = editor.getX();
		centerY = editor.getY();
		scaleX = sx;
		scaleY = sy;
		angle = editor.getAngle();
		return true;
	}

	public void draw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.save();
		Path cell = null;
		if (maskPath != null) {
			// The two clips intersect, so the photo shows only where the mask path and the padded
			// rounded rectangle overlap.
			canvas.clipPath(maskPath);
			RectF b = new RectF();
			maskPath.computeBounds(b, true);
			// Padding shrinks each side: bounds 0..300 with padding 10 leave 10..290. cornerAngle
			// is used as the corner radius.
			b.inset(padding, padding);
			cell = new Path();
			cell.addRoundRect(b, cornerAngle, cornerAngle, Path.Direction.CW);
			canvas.clipPath(cell);
		}
		// The inner save isolates the photo transform, so the edge drawn afterwards uses unscaled
		// coordinates.
		canvas.save();
		canvas.translate(centerX, centerY);
		canvas.rotate(angle);
		// A negative axis scale mirrors or flips about the centre, because the bitmap is drawn
		// centred on the origin.
		canvas.scale(mirrored ? -scaleX : scaleX, flipped ? -scaleY : scaleY);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
		if (cell != null && is3D) {
			// a dark inner edge makes the cell look sunk in
			edgePaint.setColor(Color.argb(110, 0, 0, 0));
			// The 16 px stroke is centred on the cell outline, and the cell clip keeps only its
			// inner 8 px.
			edgePaint.setStrokeWidth(16);
			canvas.drawPath(cell, edgePaint);
		} else if (cell == null && borderVisible) {
			edgePaint.setColor(Color.WHITE);
			edgePaint.setStrokeWidth(4);
			// The photo transform was restored above, so translate and rotate are applied again
			// without scale, which keeps the outline 4 px wide around the scaled box.
			canvas.translate(centerX, centerY);
			canvas.rotate(angle);
			float hw = bitmap.getWidth() * scaleX / 2f, hh = bitmap.getHeight() * scaleY / 2f;
			canvas.drawRect(-hw, -hh, hw, hh, edgePaint);
		}
		// Undoes the clips and the border transform together.
		canvas.restore();
	}
}
