/*
 * Keeps an offscreen ARGB_8888 bitmap and its Canvas, and redraws the whole collage into it on
 * each render. drawContent clears the bitmap and clips to clipRect. It then paints the tiled
 * background, and under a zoom about the center it paints the overlay bitmap, the items and the
 * overlays. It then paints texts, the active item, the freehand path and the touch guides at
 * unscaled coordinates. addItem, setPadding and setScrollOffset change the shared items list.
 * getBitmap renders before it returns, and release recycles the bitmaps this object holds.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.fotogrids.view.BitmapSticker;
import com.km.fotogrids.view.DrawableOverlay;
import com.km.fotogrids.view.EffectView;
import com.km.phototimes.view.FilmFrame;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;

public class CollageCanvas {

	private Bitmap canvasBitmap;

	private Bitmap overlayBitmap;
	/**
	 * FilmFrame previews that addItem creates for each non-EffectView object it adds.
	 */
	private ArrayList thumbnails = new ArrayList();
	public boolean enabled;
	private Context context;
	/**
	 * Drawn in list order, so a later index paints over an earlier one.
	 */
	private ArrayList items = new ArrayList();
	private ArrayList overlays = new ArrayList();
	private TouchPoints guideTracker = new TouchPoints();
	private Canvas canvas;
	private boolean showGuides = true;
	private int gridSize = 1;
	private Paint guidePaint = new Paint();
	private boolean busy = false;
	private ArrayList stickers = new ArrayList();
	/**
	 * Last applied values, kept so the setters can add only the change to each item.
	 */
	private int scrollOffset;
	private int lastPadding;
	private BitmapDrawable tileDrawable;
	private boolean editable;
	private List texts = new java.util.ArrayList();
	private DrawingObject activeItem;
	public Paint strokePaint;
	public Path path = new Path();
	private int color = 0xFFFFFFFF;
	private int strokeWidth = 10;
	private RectF clipRect = new RectF();
	/**
	 * Zoom factor about the canvas center; it affects the overlay bitmap, items and overlays but
	 * not the background, texts or path.
	 */
	private float scale = 1f;
	boolean dirty = false;

	public CollageCanvas(Context context, int w, int h) {
		this.context = context;

		canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(canvasBitmap);
		initPaint();
	}

	private void drawContent(Canvas canvas) {

		// Color 0 with CLEAR wipes the previous frame to transparent before anything is redrawn.
		canvas.drawColor(0, PorterDuff.Mode.CLEAR);

		// This outer save is matched by the final restore, so the clip does not pile up across
		// renders.
		canvas.save();

		canvas.clipRect(clipRect);

		drawBackground(canvas);
		canvas.save();
		// Integer division gives the pivot, e.g. a 1001-wide canvas pivots at x 500.
		canvas.scale(scale, scale, canvas.getWidth() / 2, canvas.getHeight() / 2);

		if (overlayBitmap != null) {
			// Centers the overlay, e.g. a 600-wide overlay on a 1000-wide canvas starts at x 200.
			canvas.drawBitmap(overlayBitmap, canvas.getWidth() / 2 - overlayBitmap.getWidth() / 2, canvas.getHeight() / 2
					- overlayBitmap.getHeight() / 2, null);
		}

		int c = items.size();

		for (int i = 0; i < c; i++) {
			((EffectView) items.get(i)).draw(canvas);
		}

		for (int i = 0; i < overlays.size(); i++) {
			if (overlays.get(i) instanceof DrawableOverlay)
				((DrawableOverlay)overlays.get(i)).draw(canvas);
			else
				((BitmapSticker) overlays.get(i)).draw(canvas);
		}
		
		// Ends the zoom so the remaining layers draw in plain canvas coordinates.
		canvas.restore();

		for (DrawingObject t : (List<DrawingObject>) texts)
			t.draw(canvas);

		if (activeItem != null)
			activeItem.draw(canvas);

		// The whole accumulated path is redrawn each frame with strokePaint.
		canvas.drawPath(path, strokePaint);

		if (showGuides)
			drawGuides(canvas);

		canvas.restore();

	}

	private void drawBackground(Canvas c) {
		if (tileDrawable != null)
			tileDrawable.draw(c);

	}

	private void drawGuides(Canvas c) {
		if (guideTracker.isActive()) {
			guidePaint.setColor(Color.GREEN);
			guidePaint.setStrokeWidth(1f);
			guidePaint.setStyle(Paint.Style.STROKE);
			guidePaint.setAntiAlias(true);

			float xx[] = guideTracker.getXs();
			float yy[] = guideTracker.getYs();
			float radius[] = guideTracker.getPressures();

			// At most two touch points are drawn even if more are tracked.
			int count = Math.min(guideTracker.getPointerCount(), 2);

			for (int a = 0; a < count; a++) {
				// Radius is 40 times pressure, e.g. pressure 0.5 gives a 20 px circle.
				c.drawCircle(xx[a], yy[a], 20 * radius[a] * 2, guidePaint);
			}

			// A line joins the two touches only when both are present.
			if (count == 2) {
				guidePaint.setStrokeWidth(2f);
				c.drawLine(xx[0], yy[0], xx[1], yy[1], guidePaint);
			}

		}
	}

	private void updateBackgroundBounds() {
		if (tileDrawable != null) {
			RectF rect = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
			Matrix matrix = new Matrix();

			matrix.postScale(1 / scale, 1 / scale, rect.centerX(), rect.centerY());

			matrix.mapRect(rect);
			// the tiled background is inset 15px inside the clip rect
			tileDrawable.setBounds((int) clipRect.left+15, (int) clipRect.top+15, (int) clipRect.right-15, (int) clipRect.bottom-15);
		}

	}

	private void initPaint() {
		strokePaint = new Paint();
		strokePaint.setStrokeWidth(strokeWidth);
		strokePaint.setAntiAlias(true);
		strokePaint.setDither(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setColor(color);
	}
	
	public void render() {
		if (canvas != null) {
			// Does nothing if no canvas exists.
			drawContent(canvas);
		}
	}

	public void setPadding(int pad) {
		// Applies only the change, e.g. last 4 and new 10 add 6 to each EffectView's current
		// padding.
		int diff =  pad - lastPadding;
		
		Log.e("pad", diff + " " + pad + " " + lastPadding);
		
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof EffectView) {
				int p = ((EffectView) items.get(i)).getPadding() + diff;
				((EffectView) items.get(i)).setBlockPadding(p);
			}
		}
		
		lastPadding = pad;
	}

	/**
	 * Picks the scale that makes the last item's bitmap fill its rect. It first fits the width and
	 * switches to fitting the height if the result would be too short. For a 400x300 bitmap in a
	 * 200x200 rect, 0.5 gives a height of 150, which is less than 200, so the scale becomes
	 * 200/300 ≈ 0.667. The list must not be empty.
	 */
	public void updateLastItemScale(Context context, float x, float y, RectF r1) {
		Resources r = context.getResources();

		int count = items.size();

		if (!(items.get(count - 1) instanceof EffectView))
			return;

		RectF rect = ((EffectView) items.get(count - 1)).getScale();

		float rs = ((EffectView) items.get(count - 1)).getBitmap().getWidth();
		float rsh = ((EffectView) items.get(count - 1)).getBitmap().getHeight();

		float scale1 = rect.width() / rs;
		float scale2 = rsh * scale1;

		if (scale2 < rect.height()) {
			scale1 = rect.height() / rsh;
		}

		((EffectView) items.get(count - 1)).applyScale(r, x, y, scale1);
	}

	public void setBackground(Bitmap bitmap) {
		tileDrawable = new BitmapDrawable(context.getResources(), bitmap);
		// REPEAT on both axes tiles the bitmap across the bounds instead of stretching it.
		tileDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		updateBackgroundBounds();
	}

	public void setClipRect(RectF rectF) {
		clipRect = rectF;
	}

	/**
	 * An EffectView is appended to the end of items. Any other object is inserted before the first
	 * overlay item, or just before the last element when there is none, so with [A, B] it gives
	 * [A, X, B]. That object must be a BitmapSticker and also gets a 50x50 thumbnail.
	 */
	public void addItem(Object object) {
		if (!(object instanceof EffectView)) {
			// need to add to effect items array in correct position based on
			// z-index if not receiving new collage item
			FilmFrame imageThumbnail = new FilmFrame();

			// Get location in z-index order
			for (int i = 0; i < items.size(); i++) {
				if (((EffectView) items.get(i)).isOverlay()) {
					items.add(i, object);
					break;
				} else if (items.size() == i + 1) {
					items.add(i, object);
					break;
				}
			}
			if (items.size() == 0) {
				items.add(object);
			}
			// Index is the thumbnail count minus one, or 0 when there are none, e.g. 3 existing
			// thumbnails give index 2.
			imageThumbnail.setIndex(getThumbnails().size() != 0 ? getThumbnails().size() - 1 : 0);
			// Converts to bitmap and scales to a small size for preview.
			imageThumbnail.setBitmap(Bitmap.createScaledBitmap(((BitmapSticker) object).getBitmap(), 50, 50, true));
			getThumbnails().add(imageThumbnail);

		} else {
			items.add(object);
		}

	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public ArrayList getItems() {
		return items;
	}

	public void setScrollOffset(int scrollOffset) {
		// Same delta scheme as setPadding: moving from 100 to 130 shifts each EffectView's offset
		// by 30.
		int diff = scrollOffset - this.scrollOffset;
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) instanceof EffectView) {
				float g = ((EffectView) items.get(i)).getOffset() + diff;
				((EffectView) items.get(i)).setOffset(g);
			}
		}

		this.scrollOffset = scrollOffset;

	}

	public ArrayList getThumbnails() {
		return thumbnails;
	}

	public Bitmap getBitmap() {
		// Re-renders on every call, so the returned bitmap reflects the current state.
		render();
		return canvasBitmap;
	}

	public void clearSelection() {
		for (EffectView r : (ArrayList<EffectView>) items) {
			r.setSelected(false);
		}
	}

	/**
	 * Recycles each BitmapSticker bitmap in overlays, empties that list, then recycles the canvas
	 * and overlay bitmaps. The isRecycled checks let a second call skip those two.
	 */
	public void release() {

		if (overlays != null) {
			for (int i = 0; i < overlays.size(); i++) {
				if (overlays.get(i) instanceof BitmapSticker) {
					((BitmapSticker) overlays.get(i)).getBitmap().recycle();
				}
			}
		}
		overlays.clear();

		if (canvasBitmap != null && !canvasBitmap.isRecycled())
			canvasBitmap.recycle();

		if (overlayBitmap != null && !overlayBitmap.isRecycled())
			overlayBitmap.recycle();

	}

}
