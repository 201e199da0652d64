/*
 * Custom view for the block-frame editor, holding the placed items, block outlines and freehand
 * strokes. Callers addImage first, then call assignBlock, addMask, refresh or positionImage, which
 * all act on the last list entry. Touch either feeds a brush in freehand mode, or drags items,
 * reports "+" presses on down and reports taps that never left the touch slop.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.DrawingObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Canvas of the irregular-grid and shape editor: texture, the photos clipped to the frame's
 * blocks, the frame bitmap, a "+" per empty block, then stickers and freehand strokes.
 */
public class StickerViewPath extends View {
	/** Where the frame bitmap (and texture) is drawn: the whole view. */
	public RectF bitmapRect = new RectF();
	/** True while the activity captures the canvas for saving: the "+" buttons are left out. */
	public boolean isSaving;

	private int type;
	private int frame;
	private Bitmap frameBitmap;
	private Bitmap texture;
	private Bitmap addButton;
	/**
	 * Must hold ImageItem objects, which draw and touch cast; the last entry is what the placement
	 * calls change.
	 */
	private final List images = new ArrayList();
	private List pathList = new ArrayList();
	/**
	 * Button centres in view coordinates; index i is block i, as in filledBlocks and pathList.
	 */
	private ArrayList<PointF> addButtons = new ArrayList<PointF>();
	private final Set<Integer> filledBlocks = new HashSet<Integer>();
	/**
	 * Pre-zoom scaleX per block photo, so zooms recompute from it instead of compounding.
	 */
	private final Map<Object, Float> baseScales = new HashMap<Object, Float>();
	private float blockPadding = 1f;
	private boolean threeDEnabled;
	private float scaleFactor = 1f;
	private StickerActionListener tapListener;
	private AddButtonListener buttonListener;

	/**
	 * Drag state from ACTION_DOWN to ACTION_UP: the item hit, the down point for the slop test,
	 * and the previous point for step moves.
	 */
	private Object touched;
	private float downX, downY, lastX, lastY;
	private boolean moved;

	private boolean freeHandMode;
	private DrawingObject brushSettings;
	private int drawColor;
	private BrushBase brush;
	/**
	 * Finished strokes in draw order; undo and redo move the newest between this list and
	 * redoList, and a new stroke leaves redoList as it is.
	 */
	private final List<BrushBase> undoList = new ArrayList<BrushBase>();
	private final List<BrushBase> redoList = new ArrayList<BrushBase>();

	public StickerViewPath(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setType(int type) { this.type = type; }
	public void setOnTapListener(StickerActionListener listener) { tapListener = listener; }
	public void setOnButtonClickListener(AddButtonListener listener) { buttonListener = listener; }
	/**
	 * Before layout the size is 0 by 0; onSizeChanged refits once the view is measured.
	 */
	public void setFrameBitmap(Bitmap bitmap) { frameBitmap = bitmap; fitFrame(getWidth(), getHeight()); }
	/** The frame bitmap. */
	public Bitmap getBitmap() { return frameBitmap; }
	public void setTexture(Bitmap texture) { this.texture = texture; invalidate(); }
	public void setFrame(int frame) { this.frame = frame; invalidate(); }

	public void setup(int frame, Bitmap addButton, Point screen) {
		this.frame = frame;
		this.addButton = addButton;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fitFrame(w, h);
	}

	/** The frame bitmap fitted into the view and centred, as DataHelper fits the block outlines. */
	private void fitFrame(int w, int h) {
		if (frameBitmap == null) { bitmapRect.set(0, 0, w, h); return; }
		// Example: a 1000x500 frame in a 600x600 view scales by 0.6 to 600x300 with top 150,
		// centred.
		float scale = Math.min((float) w / frameBitmap.getWidth(), (float) h / frameBitmap.getHeight());
		float bw = frameBitmap.getWidth() * scale, bh = frameBitmap.getHeight() * scale;
		bitmapRect.set((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
	}

	/** Frame-bitmap pixel (x, y) to view coordinates. */
	public PointF mapPoint(Point screen, float x, float y) {
		// Assumes fitFrame's centring, so screen minus both margins is the drawn size; e.g. screen
		// 600 wide, left 0 and a 1000-pixel frame give 0.6, so x 500 maps to 300. Needs a frame
		// bitmap.
		float scaleW = (screen.x - bitmapRect.left * 2) / frameBitmap.getWidth();
		float scaleH = (screen.y - bitmapRect.top * 2) / frameBitmap.getHeight();
		return new PointF(x * scaleW + bitmapRect.left, y * scaleH + bitmapRect.top);
	}

	public void setPathList(List paths) { pathList = paths; }
	public Path getBlockPath(int index) { return (Path) pathList.get(index); }

	public void setAddButtonList(ArrayList<PointF> points) {
		addButtons = points;
		invalidate();
	}

	public void enableAddButton(int index) {
		// A Set has no remove(int), so index is boxed and the block number itself is removed.
		filledBlocks.remove(index);
		invalidate();
	}

	public List getImages() { return images; }

	public void addImage(Object item) {
		images.add(item);
		invalidate();
	}

	public void removeItem(Object item) {
		images.remove(item);
		baseScales.remove(item);
		invalidate();
	}

	public void clearImages() {
		images.clear();
		baseScales.clear();
		filledBlocks.clear();
	}

	private ImageItem lastImage() {
		// Throws IndexOutOfBoundsException while no item has been added.
		return (ImageItem) images.get(images.size() - 1);
	}

	/** Clips the last added photo to path and centres it on rect. */
	public void addMaskWithPath(Context context, RectF rect, Path path) {
		ImageItem item = lastImage();
		item.setPath(path);
		addMask(context, rect);
	}

	public void addMask(Context context, RectF rect) {
		ImageItem item = lastImage();
		item.setPosition(rect.centerX(), rect.centerY(), item.getScaleX(), item.getScaleY(), 0);
	}

	/** The last added photo fills block index: clipped to it, padded, zoomed, its "+" hidden. */
	public void assignBlock(int index) {
		ImageItem item = lastImage();
		// A clip set earlier by addMaskWithPath is kept over the block's own path.
		if (item.getPath() == null) {
			item.setPath(getBlockPath(index));
		}
		item.setInFrame(true);
		item.setBlockPadding(blockPadding);
		item.set3DEnabled(threeDEnabled);
		// Records the scale before zooming: 0.5 at factor 1.2 becomes 0.6, and a later factor of
		// 1.5 gives 0.75, not 0.9.
		baseScales.put(item, item.getScaleX());
		item.setScaleX(item.getScaleX() * scaleFactor);
		item.setScaleY(item.getScaleY() * scaleFactor);
		filledBlocks.add(index);
		invalidate();
	}

	/** Free flow: cascades the last added photo from the view centre. */
	public void refresh(Context context, RectF rect, Path path) {
		ImageItem item = lastImage();
		Bitmap b = item.getBitmap();
		// Only photos wider than half the view shrink: a 1200-pixel photo in a 600-pixel view gets
		// 0.25.
		float scale = b == null ? 1f : Math.min(1f, getWidth() / 2f / b.getWidth());
		// Each further item shifts 30 pixels down and right, so the third sits 60 off centre.
		float offset = (images.size() - 1) * 30f;
		item.setPosition(getWidth() / 2f + offset, getHeight() / 2f + offset, scale, scale, 0);
	}

	/** Places the last added item with its unscaled top-left corner at xy. */
	public void positionImage(Context context, boolean lastOnly, int[] xy) {
		lastImage().placeAt(context.getResources(), xy);
	}

	public void setBlockPadding(float padding) {
		blockPadding = padding;
		// Padding applies to block photos only; free items keep their own.
		for (Object o : images) {
			if (((ImageItem) o).isInFrame()) {
				((ImageItem) o).setBlockPadding(padding);
			}
		}
		invalidate();
	}

	public boolean is3DEnabled() { return threeDEnabled; }

	public void set3DEnabled(boolean enabled) {
		threeDEnabled = enabled;
		for (Object o : images) {
			if (((ImageItem) o).isInFrame()) {
				((ImageItem) o).set3DEnabled(enabled);
			}
		}
		invalidate();
	}

	/** Zooms every block photo by factor against the scale it was placed with. */
	public void setScaleFactor(float factor) {
		scaleFactor = factor;
		// Both axes take the stored scaleX times factor.
		for (Map.Entry<Object, Float> e : baseScales.entrySet()) {
			((ImageItem) e.getKey()).setScaleX(e.getValue() * factor);
			((ImageItem) e.getKey()).setScaleY(e.getValue() * factor);
		}
		invalidate();
	}

	public void setDrawingObject(Object drawingObject) {
		brushSettings = (DrawingObject) drawingObject;
		drawColor = brushSettings.getColor();
	}

	public void setDrawColor(int color) {
		drawColor = color;
		invalidate();
	}

	public void setFreHandDrawMode(boolean mode) { freeHandMode = mode; }

	public void undo() {
		if (undoList.size() > 0) {
			redoList.add(undoList.remove(undoList.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (redoList.size() > 0) {
			undoList.add(redoList.remove(redoList.size() - 1));
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Layer order: texture, block photos, frame bitmap, unfilled "+" buttons, stickers and
		// text, finished strokes, then the stroke in progress.
		if (texture != null) {
			canvas.drawBitmap(texture, null, bitmapRect, null);
		}
		for (Object o : images) {
			ImageItem item = (ImageItem) o;
			if (!item.isSticker() && !item.isText()) {
				item.draw(canvas);
			}
		}
		if (frameBitmap != null) {
			canvas.drawBitmap(frameBitmap, null, bitmapRect, null);
		}
		if (!isSaving && addButton != null) {
			for (int i = 0; i < addButtons.size(); i++) {
				if (!filledBlocks.contains(i)) {
					PointF p = addButtons.get(i);
					canvas.drawBitmap(addButton, p.x - addButton.getWidth() / 2f, p.y - addButton.getHeight() / 2f, null);
				}
			}
		}
		for (Object o : images) {
			ImageItem item = (ImageItem) o;
			if (item.isSticker() || item.isText()) {
				item.draw(canvas);
			}
		}
		for (BrushBase stroke : undoList) {
			stroke.draw(canvas);
		}
		if (brush != null) {
			brush.draw(canvas);
		}
	}

	/**
	 * First unfilled block whose button rectangle holds the point, or -1 when none does or no
	 * button bitmap is set.
	 */
	private int buttonAt(float x, float y) {
		if (addButton == null) {
			return -1;
		}
		for (int i = 0; i < addButtons.size(); i++) {
			PointF p = addButtons.get(i);
			if (!filledBlocks.contains(i) && Math.abs(x - p.x) <= addButton.getWidth() / 2f
					&& Math.abs(y - p.y) <= addButton.getHeight() / 2f) {
				return i;
			}
		}
		return -1;
	}

	private Object itemAt(float x, float y) {
		// Searched newest first, so of overlapping items the latest added is returned.
		for (int i = images.size() - 1; i >= 0; i--) {
			if (((ImageItem) images.get(i)).containsPoint(x, y)) {
				return images.get(i);
			}
		}
		return null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (freeHandMode) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// A fresh brush per stroke takes the current settings and colour; setDrawingObject
				// must have run first.
				brush = BrushStyleDefaults.newBrush(getContext(), brushSettings, drawColor, getWidth(), getHeight());
				brush.handleTouch(event);
				break;
			case MotionEvent.ACTION_MOVE:
				// MOVE or UP without a DOWN in freehand mode are ignored.
				if (brush != null) {
					brush.handleTouch(event);
				}
				break;
			case MotionEvent.ACTION_UP:
				if (brush != null) {
					brush.handleTouch(event);
					undoList.add(brush);
					brush = null;
				}
				break;
			}
			invalidate();
			// All freehand events are consumed, so items cannot be dragged while drawing.
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A "+" press is reported on DOWN and starts no drag, since touched is cleared.
			int button = buttonAt(x, y);
			if (button >= 0) {
				touched = null;
				if (buttonListener != null) {
					buttonListener.onAddButtonClick(button, button + 1);
				}
				return true;
			}
			touched = itemAt(x, y);
			downX = lastX = x;
			downY = lastY = y;
			moved = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (touched != null) {
				// Becomes a drag only after leaving the system touch slop around the down point,
				// and stays one.
				if (Math.hypot(x - downX, y - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
					moved = true;
				}
				ImageItem item = (ImageItem) touched;
				if (moved && item.isMovable()) {
					// Moves by the change since the previous event rather than from the down
					// point.
					item.setPosition(item.getCenterX() + x - lastX, item.getCenterY() + y - lastY, item.getScaleX(),
							item.getScaleY(), item.getAngle());
					invalidate();
				}
				lastX = x;
				lastY = y;
			}
			return true;
		case MotionEvent.ACTION_UP:
			// Only a touch that never passed the slop is a tap; the listener gets the item, lift
			// point and list index.
			if (touched != null && !moved && tapListener != null) {
				tapListener.onItemAction(touched, new CollageItem(x, y), images.indexOf(touched));
			}
			touched = null;
			return true;
		}
		return true;
	}
}
