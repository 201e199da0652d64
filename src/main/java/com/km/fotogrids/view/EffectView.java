/*
 * Keeps a cell's corner points and their bounding rect, plus a photo placed by centre and scale.
 * setShape fixes the cell and centres the photo, applyScale and moveBy move it, and draw clips the
 * canvas to getOutline before painting. getOutline reads padding and cornerAngle at call time, so
 * their setters take effect on the next draw.
 */
package com.km.fotogrids.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.List;

/**
 * One photo cell of a grid collage (not a View): the photo, scaled around (centerX, centerY), is
 * drawn clipped to the cell polygon, inset by padding, with corners rounded by cornerAngle.
 */
public class EffectView {

	private Bitmap bitmap;
	/**
	 * Raw list whose items are cast to PointF.
	 */
	private List points;
	/**
	 * Bounding rect of the points; centring and hit tests use it.
	 */
	private final RectF rect = new RectF();
	private String imagePath;
	private float centerX, centerY;
	private float scale = 1f;
	private int padding;
	private float offset;
	private float cornerAngle;
	private boolean selected;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public EffectView(Bitmap bitmap, Resources res) {
		this.bitmap = bitmap;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(4 * res.getDisplayMetrics().density);
		borderPaint.setColor(Color.CYAN);
	}

	/**
	 * The cell is the polygon of the block's points (already in view coordinates); the photo starts
	 * centred on it.
	 */
	public void setShape(Resources res, List cell, int maxWidth, int maxHeight) {
		points = cell;
		rect.setEmpty();
		// The first point seeds the rect and each later one widens it; an empty list leaves it
		// empty.
		for (int i = 0; i < cell.size(); i++) {
			PointF p = (PointF) cell.get(i);
			if (i == 0)
				rect.set(p.x, p.y, p.x, p.y);
			else
				rect.union(p.x, p.y);
		}
		centerX = rect.centerX();
		centerY = rect.centerY();
	}

	/** The cell rect, handed to the canvas that fits the photo into it. */
	public RectF getScale() {
		return rect;
	}

	public void applyScale(Resources res, float x, float y, float scale) {
		centerX = x;
		centerY = y;
		this.scale = scale;
	}

	/** Moves the photo inside its cell. */
	public void moveBy(float dx, float dy) {
		centerX += dx;
		centerY += dy;
	}

	public boolean contains(float x, float y) {
		// Tests the bounding rect of the cell, in the same coordinates as the points.
		return rect.contains(x, y);
	}

	/** Cell outline, each point pulled toward the cell centre by the inset. */
	public Path getOutline() {
		Path path = new Path();
		float inset = padding;
		for (int i = 0; points != null && i < points.size(); i++) {
			PointF p = (PointF) points.get(i);
			// Each point moves toward the centre by min(padding, half size): in a 200x100 cell
			// with padding 10, (0, 0) becomes (10, 10) and (200, 100) becomes (190, 90); a point
			// level with the centre stays put on that axis.
			float x = p.x + Math.signum(rect.centerX() - p.x) * Math.min(inset, rect.width() / 2);
			float y = p.y + Math.signum(rect.centerY() - p.y) * Math.min(inset, rect.height() / 2);
			if (i == 0)
				path.moveTo(x, y);
			else
				path.lineTo(x, y);
		}
		path.close();
		if (cornerAngle > 0) {
			Paint round = new Paint();
			round.setPathEffect(new CornerPathEffect(cornerAngle));
			Path rounded = new Path();
			// getFillPath applies the paint's CornerPathEffect, giving rounded corners of radius
			// cornerAngle.
			round.getFillPath(path, rounded);
			return rounded;
		}
		return path;
	}

	public void draw(Canvas canvas) {
		if (bitmap == null || points == null)
			return;
		Path outline = getOutline();
		canvas.save();
		canvas.clipPath(outline);
		// The bitmap is drawn centred on the origin after translate and scale, so scale grows it
		// around (centerX, centerY).
		canvas.translate(centerX, centerY);
		canvas.scale(scale, scale);
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, paint);
		canvas.restore();
		// The border is stroked after restore, outside the clip, so its full width shows.
		if (selected)
			canvas.drawPath(outline, borderPaint);
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	/** A bitmap of another size is drawn at the old one's size on screen, so it still covers the cell. */
	public void setBitmap(Bitmap bitmap) {
		if (this.bitmap != null && bitmap != null)
			scale *= Math.max((float) this.bitmap.getWidth() / bitmap.getWidth(), (float) this.bitmap.getHeight() / bitmap.getHeight());
		this.bitmap = bitmap;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public float getCenterX() {
		return centerX;
	}

	public float getCenterY() {
		return centerY;
	}

	public int getPadding() {
		return padding;
	}

	public void setBlockPadding(int padding) {
		this.padding = padding;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	public float getCornerAngle() {
		return cornerAngle;
	}

	public void setCornerAngle(float cornerAngle) {
		this.cornerAngle = cornerAngle;
	}

	public boolean isOverlay() {
		return false;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
