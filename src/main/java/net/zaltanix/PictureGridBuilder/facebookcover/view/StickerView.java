/*
 * Custom View for the cover editor that keeps four lists: photo cells, stickers, freehand strokes
 * and undone strokes. onDraw clips to the frame rect, tiles the texture, draws the cells zoomed by
 * scaleFactor about the centre (with an offset shadow when 3D is on), then draws stickers and
 * strokes unzoomed on top. onTouchEvent either feeds freehand strokes or runs a
 * press/drag/pinch/tap sequence over touched, and its hit test, findObject, undoes the zoom for
 * cells. Padding and corner settings are pushed into each cell when it is added and whenever they
 * change.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.fotogrids.view.BitmapSticker;
import com.km.fotogrids.view.EffectView;

import java.util.ArrayList;
import java.util.List;

import net.zaltanix.PictureGridBuilder.core.TouchPoints;

/**
 * The cover canvas: photo cells (EffectView) over a tiled texture inside the frame clip, then
 * stickers and freehand strokes. A press selects, a drag moves the photo in its cell or the
 * sticker, a short tap is reported as a tap.
 */
public class StickerView extends View {

	/**
	 * Not final, because clearImages swaps in a new list instead of emptying this one.
	 */
	private ArrayList images = new ArrayList();
	private final ArrayList stickers = new ArrayList();
	private final ArrayList strokes = new ArrayList();
	/**
	 * Holds strokes removed by undo; redo takes from its end, and any new freehand stroke empties
	 * it.
	 */
	private final ArrayList redoStrokes = new ArrayList();
	/**
	 * Passed unchanged to every listener call; nothing in this view writes to it.
	 */
	private final TouchPoints touchInfo = new TouchPoints();
	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private StickerActionListener listener;
	private RectF clipRect;
	private BitmapDrawable texture;
	private int blockPadding;
	private int cornerAngle;
	private int drawColor = Color.WHITE;
	private DrawingObject brushSettings;
	private boolean freeHandMode;
	private boolean enabled3D;
	private boolean resizeMode;
	/**
	 * Zoom applied only to the photo cells; touch coordinates are divided back by it for hit tests
	 * and cell drags.
	 */
	private float scaleFactor = 1f;
	/** True only while the view is drawn into the saved bitmap: no selection is shown. */
	public boolean exporting;

	/**
	 * Object under the finger since ACTION_DOWN: a BitmapSticker, an EffectView or null. It is
	 * cleared on ACTION_UP.
	 */
	private Object touched;
	private BrushBase currentStroke;
	/**
	 * startSpan and startScale record the pinch start: the finger distance and the sticker scale
	 * when the second finger went down.
	 */
	private float downX, downY, lastX, lastY, startSpan, startScale;
	/**
	 * Set once the finger passes the touch slop or a second finger lands; once set, no tap is
	 * reported on lift.
	 */
	private boolean moved;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Semi-transparent black used for each cell's 3D drop shadow.
		shadowPaint.setColor(0x80000000);
	}

	/** Registers the callbacks for selection and taps. */
	public void setOnLongClickListener(StickerActionListener listener) {
		this.listener = listener;
	}

	public void setFrameClipRect(RectF rect) {
		clipRect = rect;
	}

	public void setTexture(Bitmap bitmap) {
		texture = new BitmapDrawable(getResources(), bitmap);
		// Repeat tiling on both axes, so setBounds in onDraw fills the area with copies instead of
		// stretching one image.
		texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

	public List getImages() {
		return images;
	}

	/** Starts a new list, so a list got from getImages before keeps the old cells. */
	public void clearImages() {
		images = new ArrayList();
	}

	public void addImage(EffectView item) {
		item.setBlockPadding(blockPadding);
		item.setCornerAngle(cornerAngle);
		images.add(item);
	}

	/** Scales the last photo so that it covers its cell, centred at (x, y). */
	public void placeItem(Context context, float x, float y, RectF cell) {
		// Works on the most recently added cell; with an empty list this get throws.
		EffectView item = (EffectView) images.get(images.size() - 1);
		Bitmap b = item.getBitmap();
		// Taking the larger ratio makes the photo cover the cell and overflow on one axis.
		// Example: a 200x100 photo in a 300x300 cell gives max(1.5, 3) = 3, so it becomes 600x300.
		float scale = Math.max(cell.width() / b.getWidth(), cell.height() / b.getHeight());
		item.applyScale(context.getResources(), x, y, scale);
	}

	public void addSticker(BitmapSticker sticker) {
		stickers.add(sticker);
	}

	/** Puts the last sticker at point {x, y}; fit shrinks it to a third of the view. */
	public void placeSticker(Context context, boolean fit, int[] point) {
		BitmapSticker sticker = (BitmapSticker) stickers.get(stickers.size() - 1);
		Bitmap b = sticker.getBitmap();
		float scale = 1f;
		// Before layout the width is 0 and the sticker keeps scale 1. Otherwise the longest
		// sticker side is limited to a third of the shorter view side and is never enlarged.
		// Example: a 900x600 view and a 400x200 sticker give 600 / 3 / 400 = 0.5.
		if (fit && getWidth() > 0)
			scale = Math.min(1f, Math.min(getWidth(), getHeight()) / 3f / Math.max(b.getWidth(), b.getHeight()));
		sticker.setPosition(point[0], point[1], scale);
	}

	public void deleteItem(Object object) {
		// Removes from both lists because the object may be either kind; the list that lacks it is
		// left unchanged.
		stickers.remove(object);
		images.remove(object);
		invalidate();
	}

	public int getBlockPadding() {
		return blockPadding;
	}

	public void setBlockPadding(int padding) {
		blockPadding = padding;
		// Pushes the new value into every existing cell at once; addImage covers cells added
		// later.
		refreshBlocks();
	}

	public int getCornerAngle() {
		return cornerAngle;
	}

	public void setCornerAngle(int angle) {
		cornerAngle = angle;
		refreshBlocks();
	}

	/** Applies the view-wide padding and corner to every cell. */
	public void refreshBlocks() {
		for (Object o : images) {
			((EffectView) o).setBlockPadding(blockPadding);
			((EffectView) o).setCornerAngle(cornerAngle);
		}
	}

	public void setDrawColor(int color) {
		drawColor = color;
	}

	public void setDrawingObject(Object obj) {
		if (obj instanceof DrawingObject) {
			brushSettings = (DrawingObject) obj;
			drawColor = brushSettings.getColor();
		}
	}

	public void setFreHandDrawMode(boolean mode) {
		freeHandMode = mode;
	}

	public boolean is3DEnabled() {
		return enabled3D;
	}

	public void set3DEnabled(boolean enabled) {
		enabled3D = enabled;
		invalidate();
	}

	public void undo() {
		if (strokes.size() > 0) {
			redoStrokes.add(strokes.remove(strokes.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (redoStrokes.size() > 0) {
			strokes.add(redoStrokes.remove(redoStrokes.size() - 1));
			invalidate();
		}
	}

	public void clearSelection() {
		for (Object o : images)
			((EffectView) o).setSelected(false);
		for (Object o : stickers)
			((BitmapSticker) o).setSelected(false);
	}

	public void setResizeMode(boolean mode) {
		resizeMode = mode;
	}

	/** Zooms the photo cells around the view centre. */
	public void setScaleFactor(float factor) {
		scaleFactor = factor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The selection flags stay cleared after the export as well.
		if (exporting)
			clearSelection();
		// The outer save pairs with the final restore and limits the frame clip to this draw.
		canvas.save();
		if (clipRect != null)
			canvas.clipRect(clipRect);
		if (texture != null) {
			// The texture fills only the clip rect when one is set, and otherwise the whole view.
			if (clipRect != null)
				texture.setBounds((int) clipRect.left, (int) clipRect.top, (int) clipRect.right, (int) clipRect.bottom);
			else
				texture.setBounds(0, 0, getWidth(), getHeight());
			texture.draw(canvas);
		}
		canvas.save();
		// The inner save limits the zoom to the cells, so stickers and strokes drawn after the
		// restore are not zoomed.
		canvas.scale(scaleFactor, scaleFactor, getWidth() / 2f, getHeight() / 2f);
		for (Object o : images) {
			EffectView item = (EffectView) o;
			if (enabled3D) {
				canvas.save();
				// The shadow is the cell outline shifted 6 px right and down, drawn before the
				// cell so the cell covers most of it.
				canvas.translate(6, 6);
				canvas.drawPath(item.getOutline(), shadowPaint);
				canvas.restore();
			}
			item.draw(canvas);
		}
		canvas.restore();
		// Stickers come after the cells and strokes come last, so strokes sit above everything.
		for (Object o : stickers)
			((BitmapSticker) o).draw(canvas);
		for (Object o : strokes)
			((BrushBase) o).draw(canvas);
		canvas.restore();
	}

	private Object findObject(float x, float y) {
		// Stickers are tested first and from the end of the list, so the topmost drawn sticker
		// wins over any cell below it.
		for (int i = stickers.size() - 1; i >= 0; i--)
			if (((BitmapSticker) stickers.get(i)).contains(x, y))
				return stickers.get(i);
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// Maps the screen point back through the zoom about the centre. Example: view width 400,
		// scaleFactor 2 and x = 300 give 200 + 100 / 2 = 250.
		float ix = cx + (x - cx) / scaleFactor, iy = cy + (y - cy) / scaleFactor;
		for (int i = images.size() - 1; i >= 0; i--)
			if (((EffectView) images.get(i)).contains(ix, iy))
				return images.get(i);
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		// In freehand mode every event goes to the current stroke, and items are neither selected
		// nor moved.
		if (freeHandMode) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Each press starts a new stroke from the current brush settings and colour, and
				// drops the redo history.
				currentStroke = BrushStyleDefaults.newBrush(getContext(), brushSettings, drawColor, getWidth(), getHeight());
				strokes.add(currentStroke);
				redoStrokes.clear();
			}
			if (currentStroke != null)
				currentStroke.handleTouch(event);
			invalidate();
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// The listener is told on every press, including presses that hit nothing (touched is
			// null).
			touched = findObject(x, y);
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			if (listener != null)
				listener.onObjectSelected(touched, touchInfo);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch start is recorded only for stickers, so cells cannot be resized by pinching.
			// A second finger always marks the gesture as moved, so it never ends in a tap.
			if (touched instanceof BitmapSticker) {
				startSpan = span(event);
				startScale = ((BitmapSticker) touched).getScaleValue();
			}
			moved = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The new scale is startScale × current span / start span, with the sticker centre
			// kept. Example: fingers 100 px apart at the start and 150 now, with a start scale of
			// 0.8, give 1.2. Cell drags are divided by scaleFactor so the photo follows the finger
			// under the zoom.
			if (event.getPointerCount() > 1 && touched instanceof BitmapSticker && startSpan > 0) {
				RectF b = ((BitmapSticker) touched).getBounds();
				((BitmapSticker) touched).setPosition(b.centerX(), b.centerY(), startScale * span(event) / startSpan);
			} else if (touched instanceof BitmapSticker) {
				((BitmapSticker) touched).moveBy(x - lastX, y - lastY);
			} else if (touched instanceof EffectView) {
				((EffectView) touched).moveBy((x - lastX) / scaleFactor, (y - lastY) / scaleFactor);
			}
			// Distance is measured from the press point, not from the last step, so many tiny
			// moves can still add up past the slop.
			if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop())
				moved = true;
			lastX = x;
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
			// A tap needs an object under the press, no crossing of the slop and no second finger.
			if (!moved && touched != null && listener != null)
				listener.onObjectTapped(touched, touchInfo);
			touched = null;
			break;
		}
		// Every event triggers a redraw and is consumed, so the view keeps receiving the rest of
		// the gesture.
		invalidate();
		return true;
	}

	private static float span(MotionEvent event) {
		// Distance between the first two pointers; it is only called when at least two are down.
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}
}
