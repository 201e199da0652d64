/*
 * Holds the collage state and draws it in layers: the texture and scaled cells inside clipRect,
 * then stickers and strokes unscaled. Touches either build brush strokes in free-hand mode or
 * hit-test through findObject to drag cells and stickers, pinch-resize stickers and report taps
 * and long presses through the GestureDetector. Finished strokes sit on an undo list with a
 * matching redo list, and a new stroke clears redo. Cell drag deltas are divided by scaleFactor so
 * photos keep pace with the finger.
 */
package com.km.fotogrids.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.DrawingObject;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid collage canvas: a tiled texture inside the frame clip rect, the photo cells
 * (EffectView) scaled around the frame centre, stickers on top and freehand strokes over all.
 */
public class StickerView extends View {

	/** Raised by the activity while it captures the view for saving. */
	public boolean saving;
	/**
	 * EffectView items in a raw list; draw order is list order and findObject searches it in
	 * reverse.
	 */
	private List images = new ArrayList();
	/**
	 * BitmapSticker items, drawn above every cell and hit-tested before them.
	 */
	private final List stickers = new ArrayList();
	private final List<BrushBase> strokes = new ArrayList<BrushBase>();
	/**
	 * Strokes removed by undo, newest last; redo takes them back from the end.
	 */
	private final List<BrushBase> undoneStrokes = new ArrayList<BrushBase>();
	private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private DrawingObject brushSettings;
	private int drawColor = Color.WHITE;
	private BrushBase currentStroke;
	private RectF clipRect = new RectF();
	private BitmapDrawable texture;
	private int blockPadding;
	private int cornerAngle;
	private float scaleFactor = 1f;
	private boolean threeD;
	private boolean freeHandMode;
	private boolean resizeMode;
	private float startDistance, startScale;
	private Object touched;
	private float lastX, lastY;
	private StickerActionListener listener;
	/**
	 * The same instance is passed on every callback; nothing in this class fills it.
	 */
	private final TouchPoints touchInfo = new TouchPoints();
	private final GestureDetector detector;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		shadowPaint.setColor(0x80000000);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// listener is read when the tap arrives, so it can be registered after
				// construction.
				if (listener != null)
					listener.onStickerTouched(findObject(e.getX(), e.getY()), touchInfo);
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (listener != null)
					listener.onStickerLongPressed(findObject(e.getX(), e.getY()), touchInfo);
			}
		});
	}

	/** Registers the tap and long-press callbacks. */
	public void setOnLongClickListener(StickerActionListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.clipRect(clipRect);
		if (texture != null)
			texture.draw(canvas);
		canvas.save();
		// Only the cells are scaled, about the frame centre; stickers and strokes, drawn after
		// restore, stay in view coordinates.
		canvas.scale(scaleFactor, scaleFactor, clipRect.centerX(), clipRect.centerY());
		for (Object image : images) {
			if (threeD) {
				Path shadow = ((EffectView) image).getOutline();
				// The shadow is the outline shifted 8 pixels right and down, drawn before the cell
				// so the cell covers it.
				shadow.offset(8, 8);
				canvas.drawPath(shadow, shadowPaint);
			}
			((EffectView) image).draw(canvas);
		}
		canvas.restore();
		for (Object sticker : stickers)
			((BitmapSticker) sticker).draw(canvas);
		for (BrushBase stroke : strokes)
			stroke.draw(canvas);
		// The stroke still being drawn is left out while saving is set.
		if (currentStroke != null && !saving)
			currentStroke.draw(canvas);
		canvas.restore();
	}

	/** The sticker or cell under (x, y), top-most first, or null. */
	Object findObject(float x, float y) {
		for (int i = stickers.size() - 1; i >= 0; i--)
			if (((BitmapSticker) stickers.get(i)).contains(x, y))
				return stickers.get(i);
		// Cells are drawn scaled, so the touch is mapped back: with scaleFactor 2 and a centre at
		// x 300, a touch at 400 tests 350.
		float cx = clipRect.centerX() + (x - clipRect.centerX()) / scaleFactor;
		float cy = clipRect.centerY() + (y - clipRect.centerY()) / scaleFactor;
		for (int i = images.size() - 1; i >= 0; i--)
			if (((EffectView) images.get(i)).contains(cx, cy))
				return images.get(i);
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(), y = event.getY();
		if (freeHandMode) {
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				currentStroke = BrushStyleDefaults.newBrush(getContext(), brushSettings, drawColor, getWidth(), getHeight());
				currentStroke.handleTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				if (currentStroke != null)
					currentStroke.handleTouch(event);
				break;
			case MotionEvent.ACTION_UP:
				if (currentStroke != null) {
					currentStroke.handleTouch(event);
					strokes.add(currentStroke);
					// A new stroke makes earlier undone strokes unreachable by redo.
					undoneStrokes.clear();
				}
				currentStroke = null;
				break;
			}
			invalidate();
			return true;
		}
		// The detector sees every event outside free-hand mode, so taps and long presses are
		// reported alongside dragging.
		detector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			touched = findObject(x, y);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A second finger only resizes when the first one landed on a sticker.
			if (touched instanceof BitmapSticker) {
				resizeMode = true;
				startDistance = spacing(event);
				startScale = ((BitmapSticker) touched).getScaleValue();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (resizeMode && event.getPointerCount() > 1 && startDistance > 0) {
				BitmapSticker sticker = (BitmapSticker) touched;
				RectF r = sticker.getBounds();
				// Scale follows finger distance: from scale 1 with fingers 100 pixels apart,
				// spreading to 150 gives 1.5, and the centre stays put.
				sticker.setPosition(r.centerX(), r.centerY(), startScale * spacing(event) / startDistance);
			} else if (touched instanceof BitmapSticker) {
				((BitmapSticker) touched).moveBy(x - lastX, y - lastY);
			} else if (touched instanceof EffectView) {
				((EffectView) touched).moveBy((x - lastX) / scaleFactor, (y - lastY) / scaleFactor);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touched = null;
			resizeMode = false;
			break;
		}
		// Updated on every event, the first down included, so each move delta is measured from the
		// previous event.
		lastX = x;
		lastY = y;
		invalidate();
		return true;
	}

	private static float spacing(MotionEvent event) {
		return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
	}

	public void setDrawColor(int color) {
		drawColor = color;
	}

	public void setFreHandDrawMode(boolean mode) {
		freeHandMode = mode;
	}

	/** Brush colour, size and style come from the brush panel's drawing object. */
	public void setDrawingObject(Object object) {
		if (object instanceof DrawingObject) {
			brushSettings = (DrawingObject) object;
			// The brush colour follows the drawing object, replacing any earlier setDrawColor
			// value.
			drawColor = brushSettings.getColor();
		}
	}

	public void undo() {
		if (strokes.size() > 0) {
			// Moves the newest stroke to the redo list; with no strokes nothing happens.
			undoneStrokes.add(strokes.remove(strokes.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (undoneStrokes.size() > 0) {
			strokes.add(undoneStrokes.remove(undoneStrokes.size() - 1));
			invalidate();
		}
	}

	public void setFrameClipRect(RectF rect) {
		// Keeps the caller's RectF itself, not a copy, so later changes to it move the clip.
		clipRect = rect;
		if (texture != null)
			texture.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
	}

	/** The texture is tiled over the frame clip rect. */
	public void setTexture(Bitmap bitmap) {
		texture = new BitmapDrawable(getResources(), bitmap);
		texture.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// Re-applies the current clip rect as the texture bounds, so clip and texture can be set
		// in either order.
		setFrameClipRect(clipRect);
	}

	public List getImages() {
		return images;
	}

	/** Starts a new list, so a list got from getImages before keeps the old cells. */
	public void clearImages() {
		images = new ArrayList();
	}

	public void addImage(EffectView image) {
		images.add(image);
	}

	/** Scales the last added photo so it covers its cell, centred at (x, y). */
	public void positionImage(Context context, float x, float y, RectF cell) {
		// Acts on the last added cell, so addImage must come first.
		EffectView image = (EffectView) images.get(images.size() - 1);
		Bitmap bitmap = image.getBitmap();
		if (bitmap == null)
			return;
		// Cover fit: a 600x200 bitmap in a 300x200 cell gets 0.5 from the width, which leaves it
		// 100 high, so the height gives 1 instead.
		float scale = cell.width() / bitmap.getWidth();
		if (bitmap.getHeight() * scale < cell.height())
			scale = cell.height() / bitmap.getHeight();
		image.applyScale(context.getResources(), x, y, scale);
	}

	public void addSticker(BitmapSticker sticker) {
		stickers.add(sticker);
	}

	/**
	 * Centres the last added sticker on location; on its first placement it is scaled to at most
	 * half the view width.
	 */
	public void positionSticker(Context context, boolean firstPlacement, int[] location) {
		BitmapSticker sticker = (BitmapSticker) stickers.get(stickers.size() - 1);
		float scale = sticker.getScaleValue();
		if (firstPlacement) {
			Bitmap b = sticker.getBitmap();
			// On a 1080-wide view an 800x400 sticker gets min(1, 540/800) = 0.675; small stickers
			// stay at 1.
			scale = Math.min(1f, getWidth() / 2f / Math.max(b.getWidth(), b.getHeight()));
		}
		sticker.setPosition(location[0], location[1], scale);
	}

	public int getBlockPadding() {
		return blockPadding;
	}

	/** Only the change is added to each cell, so a cell's own padding is kept. */
	public void setBlockPadding(int padding) {
		// With cells at 10 and 12 and blockPadding 10, setting 15 gives 15 and 17.
		int diff = padding - blockPadding;
		for (Object image : images)
			((EffectView) image).setBlockPadding(((EffectView) image).getPadding() + diff);
		blockPadding = padding;
	}

	public int getCornerAngle() {
		return cornerAngle;
	}

	public void setCornerAngle(int angle) {
		cornerAngle = angle;
		// Unlike padding, every cell's corner value is overwritten with the same angle.
		for (Object image : images)
			((EffectView) image).setCornerAngle(angle);
	}

	public void clearSelection() {
		for (Object image : images)
			((EffectView) image).setSelected(false);
		for (Object sticker : stickers)
			((BitmapSticker) sticker).setSelected(false);
	}

	public void removeObject(Object object) {
		// Stickers are tried first; only when the object is not among them is it removed from the
		// cells.
		if (!stickers.remove(object))
			images.remove(object);
	}

	public boolean is3DEnabled() {
		return threeD;
	}

	public void set3DEnabled(boolean enabled) {
		threeD = enabled;
		invalidate();
	}

	public void setScaleFactor(float scale) {
		// No redraw here; the new scale shows on the next draw.
		scaleFactor = scale;
	}

	public void setResizeMode(boolean resize) {
		resizeMode = resize;
	}
}
