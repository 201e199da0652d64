/*
 * Keeps one bitmap's placement on a collage canvas and paints it. Centre, scales, flips and angle
 * build the matrix that both draw and containsPoint use, so hit tests follow what is drawn. A clip
 * path, when set, confines drawing, can be shrunk by blockPadding and edged in 3D mode, and
 * replaces the bitmap bounds for hit tests. Alias pairs such as isSticker and isStickerItem share
 * one field.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * One photo, sticker or text bitmap placed on a collage canvas: centre, scale, angle and an
 * optional clip path (the block it fills).
 */
public class ImageItem {
	/**
	 * May be null or recycled; draw then paints nothing, and a free item with no bitmap is never
	 * hit.
	 */
	private Bitmap bitmap;
	private String imagePath;
	private float centerX, centerY;
	private float scaleX = 1f, scaleY = 1f;
	private float angle;
	private boolean flippedHorizontally, flippedVertically;
	private RectF region, mappedRegion;
	private Path path;
	/**
	 * Scale applied to the clip about its centre; 1 or more keeps the path as is, so 0.9 shrinks a
	 * 200-pixel block to 180.
	 */
	private float blockPadding = 1f;
	private boolean threeD;
	private boolean sticker, text, inFrame, selected;
	private boolean removable = true, movable = true;
	private boolean edited, firstLoad = true, masked;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	public ImageItem(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
	}

	public Bitmap getBitmap() { return bitmap; }
	public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
	/** Called after setBitmap; the size is read from the bitmap at draw time. */
	public void updateDrawable(Resources res) { firstLoad = false; }

	public String getImagePath() { return imagePath; }
	public void setImagePath(String imagePath) { this.imagePath = imagePath; }

	public void setScaleX(float s) { scaleX = s; }
	public void setScaleY(float s) { scaleY = s; }
	public float getScaleX() { return scaleX; }
	public float getScaleY() { return scaleY; }
	public float getCenterX() { return centerX; }
	public float getCenterY() { return centerY; }
	public float getAngle() { return angle; }

	public void setPosition(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		this.centerX = centerX;
		this.centerY = centerY;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.angle = angle;
	}

	/** Places the unscaled bitmap with its top-left corner at xy. */
	public void placeAt(Resources res, int[] xy) {
		if (bitmap != null) {
			// Example: a 100x60 bitmap at xy (10, 20) gets centre (60, 50); scale and angle stay
			// as they were.
			centerX = xy[0] + bitmap.getWidth() / 2f;
			centerY = xy[1] + bitmap.getHeight() / 2f;
		}
	}

	/** Takes the position, scale and angle (degrees) a drag or pinch gives; fixed items stay. */
	public boolean applyTransform(net.zaltanix.PictureGridBuilder.objects.ItemEditor e) {
		// Returns false without changing anything for fixed items.
		if (!movable) {
			return false;
		}
		setPosition(e.getX(), e.getY(), e.getScaleX(), e.getScaleY(), e.getAngle());
		return true;
	}

	public void setRegion(RectF region) { this.region = region; }
	public void setMappedRegion(RectF mappedRegion) { this.mappedRegion = mappedRegion; }

	/** The block clip path in view coordinates, or null for a free item. */
	public Path getPath() { return path; }
	public void setPath(Path path) { this.path = path; }

	public void setFlippedHorizontally(boolean f) { flippedHorizontally = f; }
	public void setFlippedVertically(boolean f) { flippedVertically = f; }
	public void setBlockPadding(float padding) { blockPadding = padding; }
	public void set3DEnabled(boolean enabled) { threeD = enabled; }

	public boolean isSticker() { return sticker; }
	public void setSticker(boolean s) { sticker = s; }
	public boolean isStickerItem() { return sticker; }
	public void setStickerItem(boolean s) { sticker = s; }
	public boolean isText() { return text; }
	public void setText(boolean t) { text = t; }
	public boolean isTextItem() { return text; }
	public void setTextItem(boolean t) { text = t; }
	public boolean isInFrame() { return inFrame; }
	public void setInFrame(boolean f) { inFrame = f; }
	public boolean isFramed() { return inFrame; }
	public void setFramed(boolean f) { inFrame = f; }
	public boolean isSelected() { return selected; }
	public void setSelected(boolean s) { selected = s; }
	public void setRemovable(boolean r) { removable = r; }
	public boolean isMovable() { return movable; }
	public void setMovable(boolean m) { movable = m; }
	public void setEdited(boolean e) { edited = e; }
	public void setFirstLoad(boolean f) { firstLoad = f; }
	public void setMasked(boolean m) { masked = m; }

	/** The clip path shrunk about its centre by the block padding factor. */
	private Path paddedPath() {
		// Returns the same path object, not a copy, when no shrink is needed.
		if (blockPadding >= 1f) {
			return path;
		}
		RectF b = new RectF();
		path.computeBounds(b, true);
		Matrix m = new Matrix();
		m.setScale(blockPadding, blockPadding, b.centerX(), b.centerY());
		Path p = new Path();
		path.transform(m, p);
		return p;
	}

	/**
	 * Order: bitmap centre to origin, scale (negated to flip), rotate about that origin, then move
	 * to the item centre; swapping steps would scale or rotate about the wrong point.
	 */
	private Matrix matrix() {
		Matrix m = new Matrix();
		m.postTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
		m.postScale(flippedHorizontally ? -scaleX : scaleX, flippedVertically ? -scaleY : scaleY);
		m.postRotate(angle);
		m.postTranslate(centerX, centerY);
		return m;
	}

	public void draw(Canvas canvas) {
		// Skips missing and recycled bitmaps, which Canvas refuses to draw.
		if (bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// save and restore keep this item's clip from clipping later items or the frame.
		canvas.save();
		Path clip = path == null ? null : paddedPath();
		if (clip != null) {
			canvas.clipPath(clip);
		}
		canvas.drawBitmap(bitmap, matrix(), paint);
		// Stroked after the bitmap while the clip is still active, so only the inner half of the
		// 8-pixel edge shows.
		if (clip != null && threeD) {
			Paint edge = new Paint(Paint.ANTI_ALIAS_FLAG);
			edge.setStyle(Paint.Style.STROKE);
			edge.setStrokeWidth(8f);
			edge.setColor(Color.argb(110, 0, 0, 0));
			canvas.drawPath(clip, edge);
		}
		canvas.restore();
	}

	public boolean containsPoint(float x, float y) {
		// Block items are hit anywhere inside the block shape, even where the photo does not cover
		// it.
		if (path != null) {
			RectF b = new RectF();
			path.computeBounds(b, true);
			Region r = new Region();
			// Region.setPath needs a clip region; the path bounds, truncated to whole pixels,
			// serve as that clip.
			r.setPath(path, new Region((int) b.left, (int) b.top, (int) b.right, (int) b.bottom));
			return r.contains((int) x, (int) y);
		}
		if (bitmap == null) {
			return false;
		}
		Matrix inverse = new Matrix();
		// Mapping the touch through the inverse matrix turns the rotated, scaled test into a plain
		// bounds check; e.g. a 100x100 bitmap centred at (200, 200) at scale 2 maps (290, 200) to
		// (95, 50), a hit.
		matrix().invert(inverse);
		float[] pt = { x, y };
		inverse.mapPoints(pt);
		return pt[0] >= 0 && pt[1] >= 0 && pt[0] <= bitmap.getWidth() && pt[1] <= bitmap.getHeight();
	}
}
