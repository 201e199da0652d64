/*
 * Draws a free-grid collage and routes its touches. setupGrid fixes the frame area, setPathList
 * and setAddButtons define the cells and their "+" positions, and photos, stickers and text share
 * one item list that onDraw orders by cell. One flag per cell decides which "+" icons are drawn
 * and tappable: assignCell sets it, while selectCell, setFrame, setPathList and setAddButtons
 * clear it. Touches either build freehand strokes, which go on undo/redo stacks, or drag free
 * items and report taps to the two listeners.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.DrawingObject;

import net.zaltanix.PictureGridBuilder.path.CollageItem;
import net.zaltanix.PictureGridBuilder.path.ImageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The free-grid canvas: a texture over the frame area, one photo clipped to each cell path, the
 * cell borders, then stickers, text and freehand strokes on top, and a "+" on every empty cell.
 * The frame area is the frame bitmap mapped onto the screen size given to setupGrid, inside the
 * drawRect margins (left/top, repeated right/bottom). Item changes do not invalidate, so the
 * loading tasks may make them off the UI thread.
 */
public class FreeGridsView extends View {
	/**
	 * Only left and top serve as margins; frameArea mirrors them on the right and bottom of the
	 * screen size.
	 */
	public RectF drawRect = new RectF();
	/**
	 * While true, onDraw leaves out the "+" icons, so a captured rendering shows none.
	 */
	public boolean capturing;

	/**
	 * Copy-on-write: onDraw and the hit tests iterate a snapshot, so items added or removed from
	 * loader threads never break an iteration in progress.
	 */
	private final List images = new CopyOnWriteArrayList();
	private List<Path> paths = new ArrayList<Path>();
	private ArrayList<PointF> addButtons;
	/**
	 * filled[i] true means cell i holds a photo and its "+" is hidden; indices at or past the
	 * length always show their "+".
	 */
	private boolean[] filled = new boolean[0];
	private Bitmap frameBitmap, texture, addButton;
	private Point screen;
	private int frame;
	private int borderColor = Color.WHITE;
	private int borderSize = 4;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

	private ItemActionListener tapListener;
	private AddButtonListener buttonListener;

	private boolean freeHandMode;
	private DrawingObject drawingObject;
	private int drawColor = Color.WHITE;
	private BrushBase stroke;
	private final List<BrushBase> strokes = new ArrayList<BrushBase>();
	private final List<BrushBase> undone = new ArrayList<BrushBase>();

	/**
	 * The free item under the finger at ACTION_DOWN, moved by each ACTION_MOVE; photos inside
	 * cells are never dragged.
	 */
	private Object dragged;
	/**
	 * downX/downY decide whether ACTION_UP is a tap; lastX/lastY hold the previous move point, so
	 * each move applies only its own delta.
	 */
	private float downX, downY, lastX, lastY;

	public FreeGridsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
	}

	public void setOnTapListener(ItemActionListener listener) {
		tapListener = listener;
	}

	public void setOnButtonClickListener(AddButtonListener listener) {
		buttonListener = listener;
	}

	/**
	 * Keeps the frame, the "+" bitmap and the screen size. The frame bitmap is fitted evenly into
	 * that size and centred (as com.km.common.DataHelper fits the loaded paths); drawRect holds the
	 * margins.
	 */
	public void setupGrid(int frameId, Bitmap addBtn, Point screenSize) {
		frame = frameId;
		addButton = addBtn;
		screen = screenSize;
		// getBitmap creates a 480x600 bitmap when none is set, so the frame bitmap must be set
		// before setupGrid for its own aspect ratio to count.
		Bitmap b = getBitmap();
		// Example: a 480x600 frame on a 1080x1920 screen gives scale min(2.25, 3.2) = 2.25 and a
		// 1080x1350 area, so left is 0, top is (1920 - 1350) / 2 = 285, and frameArea becomes (0,
		// 285, 1080, 1635).
		float scale = Math.min(screenSize.x / (float) b.getWidth(), screenSize.y / (float) b.getHeight());
		float left = (screenSize.x - b.getWidth() * scale) / 2f;
		float top = (screenSize.y - b.getHeight() * scale) / 2f;
		drawRect.set(left, top, left, top);
	}

	/** A new frame: every cell shows its "+" until a photo is assigned to it again. */
	public void setFrame(int frameId) {
		frame = frameId;
		// The flags are sized from the current paths, so setPathList must already hold the new
		// frame's cells.
		filled = new boolean[paths.size()];
	}

	public void setFrameBitmap(Bitmap bitmap) {
		frameBitmap = bitmap;
	}

	/** The frame bitmap, or a plain opaque 480x600 one when none is set. */
	public Bitmap getBitmap() {
		if (frameBitmap == null) {
			frameBitmap = Bitmap.createBitmap(480, 600, Bitmap.Config.RGB_565);
			frameBitmap.eraseColor(Color.WHITE);
		}
		return frameBitmap;
	}

	public void setTexture(Bitmap bitmap) {
		texture = bitmap;
	}

	public void setPathList(List pathList) {
		// The caller's list is copied. cellOf finds a photo's cell by indexOf on this list, so
		// photos must hold these same Path entries.
		paths = new ArrayList<Path>(pathList);
		filled = new boolean[paths.size()];
	}

	protected void setAddButtons(ArrayList<PointF> points) {
		addButtons = points;
		// Sized by the larger of the cell and button counts, so every index either source can draw
		// or hit has a flag; this also clears all flags.
		filled = new boolean[Math.max(paths.size(), points.size())];
	}

	/**
	 * An out-of-range index gives null, which fitImageInPath and refresh treat as no cell.
	 */
	protected Path getCellPath(int index) {
		return index >= 0 && index < paths.size() ? paths.get(index) : null;
	}

	public void addImage(Object item) {
		images.add(item);
	}

	public void removeItem(Object item) {
		images.remove(item);
	}

	public void clearImages() {
		images.clear();
	}

	public List getImages() {
		return images;
	}

	private ImageItem lastImage() {
		// The newest item is the one placed by the methods below; every item must be an ImageItem
		// or the cast throws ClassCastException.
		return images.isEmpty() ? null : (ImageItem) images.get(images.size() - 1);
	}

	/** Clips the last added photo to path, centred on bounds, keeping the scale it was given. */
	public void fitImageInPath(Context context, RectF bounds, Path path) {
		ImageItem item = lastImage();
		if (item != null && path != null) {
			item.setPath(path);
			// Only the position changes: the current scales are passed back and the angle is reset
			// to 0.
			item.setPosition(bounds.centerX(), bounds.centerY(), item.getScaleX(), item.getScaleY(), 0);
		}
	}

	/** With a path, as fitImageInPath; without, places the last photo in the middle of the frame. */
	public void refresh(Context context, RectF bounds, Path path) {
		if (path != null) {
			fitImageInPath(context, bounds, path);
		} else if (lastImage() != null) {
			RectF area = frameArea();
			lastImage().setPosition(area.centerX(), area.centerY(), 1f, 1f, 0);
		}
	}

	/** The last added photo fills cell index: its "+" goes away. */
	public void assignCell(int index) {
		// An index outside the flag array is ignored silently.
		if (index >= 0 && index < filled.length) {
			filled[index] = true;
		}
	}

	/** Cell index is empty again: its "+" comes back. */
	public void selectCell(int index) {
		if (index >= 0 && index < filled.length) {
			filled[index] = false;
		}
	}

	/** Places the last item (sticker or text) with its top-left corner at topLeft. */
	public void placeImage(Context context, boolean lastOnly, int[] topLeft) {
		ImageItem item = lastImage();
		if (item != null) {
			item.placeAt(context.getResources(), topLeft);
		}
	}

	public void setBorderColor(int color) {
		borderColor = color;
		// onDraw reads the border from these fields, so a redraw is requested at once; the item
		// and cell setters do not request one.
		invalidate();
	}

	public void setBorderSize(int size) {
		borderSize = size;
		invalidate();
	}

	public void setFreHandDrawMode(boolean mode) {
		// While on, every touch goes to the freehand brush, and no item is dragged or tapped.
		freeHandMode = mode;
	}

	public void setDrawingObject(Object object) {
		// The object must be a DrawingObject. Its colour replaces drawColor, so a later
		// setDrawColor overrides it.
		drawingObject = (DrawingObject) object;
		drawColor = drawingObject.getColor();
	}

	public void setDrawColor(int color) {
		drawColor = color;
	}

	public void undo() {
		if (!strokes.isEmpty()) {
			// Undo moves the newest stroke to the redo stack; a new stroke clears that stack in
			// onTouchEvent.
			undone.add(strokes.remove(strokes.size() - 1));
			invalidate();
		}
	}

	public void redo() {
		if (!undone.isEmpty()) {
			strokes.add(undone.remove(undone.size() - 1));
			invalidate();
		}
	}

	protected boolean isCapture() {
		return capturing;
	}

	RectF frameArea() {
		// Until setupGrid gives a screen size, the view's own width and height are used.
		Point s = screen != null ? screen : new Point(getWidth(), getHeight());
		return new RectF(drawRect.left, drawRect.top, s.x - drawRect.left, s.y - drawRect.top);
	}

	private int buttonCount() {
		// Explicit button points take priority; without them there is one button per cell path, at
		// the centre of its bounds.
		return addButtons != null ? addButtons.size() : paths.size();
	}

	private PointF buttonPoint(int index) {
		if (addButtons != null) {
			return addButtons.get(index);
		}
		RectF b = new RectF();
		paths.get(index).computeBounds(b, true);
		return new PointF(b.centerX(), b.centerY());
	}

	private int cellOf(ImageItem item) {
		// Gives -1 for a free item and for a path that is not in the cell list.
		return item.getPath() == null ? -1 : paths.indexOf(item.getPath());
	}

	/** Photos in cell order (a photo in a later cell lies over an earlier one), then the free items. */
	private List drawOrder() {
		List ordered = new ArrayList();
		// Starting at -1 first gathers photos whose path is not one of the cells, then each cell's
		// photos in cell order; within one cell the list order is kept.
		for (int cell = -1; cell < paths.size(); cell++) {
			for (Object o : images) {
				if (((ImageItem) o).getPath() != null && cellOf((ImageItem) o) == cell) {
					ordered.add(o);
				}
			}
		}
		// Items without a path come last, so they draw above every cell, and itemAt, which scans
		// backwards, finds them first.
		for (Object o : images) {
			if (((ImageItem) o).getPath() == null) {
				ordered.add(o);
			}
		}
		return ordered;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF area = frameArea();
		canvas.save();
		// Clipping to the frame area keeps the texture, cell photos and borders inside the
		// margins; restore lifts it, so free items, strokes and "+" icons can reach past the
		// frame.
		canvas.clipRect(area);
		if (texture != null) {
			// A null source rectangle stretches the whole texture over the area, whatever its
			// aspect ratio.
			canvas.drawBitmap(texture, null, area, paint);
		}
		List ordered = drawOrder();
		for (Object o : ordered) {
			if (((ImageItem) o).getPath() != null) {
				((ImageItem) o).draw(canvas);
			}
		}
		if (borderSize > 0) {
			// Each border is stroked centred on its path, so half the width falls on each side of
			// the cell edge, still inside the frame clip.
			Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(borderSize);
			border.setColor(borderColor);
			for (Path p : paths) {
				canvas.drawPath(p, border);
			}
		}
		canvas.restore();
		for (Object o : ordered) {
			if (((ImageItem) o).getPath() == null) {
				((ImageItem) o).draw(canvas);
			}
		}
		for (BrushBase b : strokes) {
			b.draw(canvas);
		}
		if (stroke != null) {
			// The stroke still being drawn is not yet in strokes, so it is painted on its own.
			stroke.draw(canvas);
		}
		if (!isCapture()) {
			for (int i = 0; i < buttonCount(); i++) {
				// A cell without a flag entry always shows its "+".
				if (i < filled.length && filled[i]) {
					continue;
				}
				PointF p = buttonPoint(i);
				if (addButton != null) {
					canvas.drawBitmap(addButton, p.x - addButton.getWidth() / 2f, p.y - addButton.getHeight() / 2f, paint);
				} else {
					Paint plus = new Paint(Paint.ANTI_ALIAS_FLAG);
					plus.setColor(Color.DKGRAY);
					// Without a "+" bitmap, a dark grey circle of radius 24 marks the button;
					// buttonAt uses the same 24 px half-size.
					canvas.drawCircle(p.x, p.y, 24, plus);
				}
			}
		}
	}

	private int buttonAt(float x, float y) {
		// The hit box is a square spanning half the larger icon side each way from the button
		// centre; a 64x48 icon gives 32 px.
		float half = addButton != null ? Math.max(addButton.getWidth(), addButton.getHeight()) / 2f : 24;
		for (int i = 0; i < buttonCount(); i++) {
			if (i < filled.length && filled[i]) {
				continue;
			}
			PointF p = buttonPoint(i);
			if (Math.abs(x - p.x) <= half && Math.abs(y - p.y) <= half) {
				return i;
			}
		}
		return -1;
	}

	private Object itemAt(float x, float y) {
		List ordered = drawOrder();
		// Scanning the draw order backwards returns the topmost item under the point.
		for (int i = ordered.size() - 1; i >= 0; i--) {
			if (((ImageItem) ordered.get(i)).containsPoint(x, y)) {
				return ordered.get(i);
			}
		}
		return null;
	}

	protected void onAddButton(int cell) {
		if (buttonListener != null) {
			// Cells are passed one-based, so the first cell's "+" reports cell 1.
			buttonListener.onAddButtonClick(frame, cell + 1);
		}
	}

	protected void onItemTapped(Object item, CollageItem touch, int index) {
		if (tapListener != null) {
			tapListener.onItemAction(item, touch, index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		if (freeHandMode) {
			// The brush is created only on ACTION_DOWN. After a release stroke is null, so moves
			// without a new down are ignored.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// A fresh brush of the chosen style for each stroke.
				stroke = BrushStyleDefaults.newBrush(getContext(), drawingObject, drawColor, getWidth(), getHeight());
			}
			if (stroke != null) {
				stroke.handleTouch(event);
				// On release the stroke is committed and the redo stack is cleared, so redo cannot
				// bring back strokes undone before the new drawing.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					strokes.add(stroke);
					undone.clear();
					stroke = null;
				}
			}
			invalidate();
			return true;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = lastY = y;
			Object hit = itemAt(x, y);
			// Only items without a path can be dragged; a touch on a cell photo still records the
			// down point for tap detection.
			dragged = hit != null && ((ImageItem) hit).getPath() == null ? hit : null;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragged != null) {
				ImageItem item = (ImageItem) dragged;
				// The move's delta since the last event is added to the centre, and scale and
				// angle are kept.
				item.setPosition(item.getCenterX() + x - lastX, item.getCenterY() + y - lastY, item.getScaleX(), item.getScaleY(), item.getAngle());
				invalidate();
			}
			lastX = x;
			lastY = y;
			return true;
		case MotionEvent.ACTION_UP:
			dragged = null;
			// A tap is a release within 10 px of the down point on both axes, so a 12 px slide is
			// not a tap; a "+" button takes priority over items under it.
			if (Math.abs(x - downX) < 10 && Math.abs(y - downY) < 10) {
				int cell = buttonAt(x, y);
				if (cell >= 0) {
					onAddButton(cell);
				} else {
					Object item = itemAt(x, y);
					if (item != null) {
						// The index passed is the item's place in the insertion list, not its
						// place in draw order.
						onItemTapped(item, new CollageItem(x, y), images.indexOf(item));
					}
				}
			}
			invalidate();
			return true;
		default:
			return true;
		}
	}
}
