/*
 * Draws a collage canvas: a mixed list of sticker, shape and image items over an area fitted to
 * the background bitmap's aspect ratio, with layout buttons and freehand brush strokes on top. In
 * freehand mode each touch gesture builds one brush stroke that goes onto an undo list. Otherwise
 * a visible button under the down point reports a frame selection, and other events go to a touch
 * helper built with this view, whose StateStore callbacks here hit-test, raise, read and transform
 * items. A sticker moved through tryApply and then released over another sticker swaps images with
 * it. setPathList must be called before loadLayout whenever button points are set, because both
 * loadLayout and the clip bounds read the path list.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.km.common.PathStore;
import com.km.drawonphotolib.brushes.BrushBase;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.brushes.BlockBrush;
import com.km.drawonphotolib.brushes.CalligraphyBrush;
import com.km.drawonphotolib.brushes.ChiselBrush;
import com.km.drawonphotolib.brushes.CrayonBrush;
import com.km.drawonphotolib.brushes.DashBrush;
import com.km.drawonphotolib.brushes.DotBrush;
import com.km.drawonphotolib.brushes.GlowBrush;
import com.km.drawonphotolib.brushes.LineBrush;
import com.km.drawonphotolib.brushes.MarkerBrush;
import com.km.drawonphotolib.brushes.RoundBrush;
import com.km.drawonphotolib.brushes.ShadeBrush;
import com.km.drawonphotolib.brushes.ShadowBrush;
import com.km.drawonphotolib.brushes.SoftBrush;
import com.km.drawonphotolib.brushes.SprayBrush;
import com.km.drawonphotolib.brushes.StampBrush;
import com.km.drawonphotolib.brushes.TextureBrush;
import com.km.drawonphotolib.brushes.TrailBrush;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The picture sticker view, handles the canvas touch events. 
 * Manages and controls image-stickers based on movement, touch and gesture listeners.
 */
public class StickerView extends View implements
		net.zaltanix.PictureGridBuilder.core.StateStore {

	/**
	 * Layout cell outlines as Path objects; loadLayout attaches each button to the path containing
	 * it, and updateClipBounds clips drawing to their union.
	 */
	private List pathList;
	/**
	 * PointF button positions in view coordinates, copied in setAddButtonList.
	 */
	private ArrayList addButtonList;
	/**
	 * Drawn with brushPaint on every frame after all brush strokes; it starts as an empty path.
	 */
	public Path currentPath;
	private Bitmap bitmap;
	private Bitmap frame;
	Context context;

	/**
	 * Holds ImageItem, StickerItem and ShapeItem objects; list order is draw order within each
	 * type group, and later entries win hit tests in read.
	 */
	private ArrayList images = new ArrayList();
	/**
	 * Gets every non-freehand touch event that no button consumed.
	 */
	private net.zaltanix.PictureGridBuilder.core.TouchHelper touchHelper = new net.zaltanix.PictureGridBuilder.core.TouchHelper(
			this);
	/**
	 * Copy of the latest touch points, refreshed by tryApply and selectObject and read by
	 * drawGuide.
	 */
	private net.zaltanix.PictureGridBuilder.core.TouchPoints touchTracker = new net.zaltanix.PictureGridBuilder.core.TouchPoints();

	private boolean showGuide = true;
	/**
	 * Bit masks 1 and 2 choose the boolean arguments that getPositionAndScale passes to the
	 * editor.
	 */
	private int flags = 1;
	private Paint guidePaint = new Paint();
	private StickerTapListener onTapListener;
	private StickerButtonListener onButtonClickListener;
	/**
	 * Recomputed in onDraw as the bitmap fitted into the view; toBitmapPoint reads the last
	 * values.
	 */
	public RectF contentBounds = new RectF();
	/**
	 * Set by tryApply for stickers; on ACTION_UP it is swapped with the sticker under the finger
	 * and cleared.
	 */
	private StickerItem pressedSticker;
	public ArrayList buttons = new ArrayList();
	/**
	 * Set by loadLayout or by the lazy build in onDraw so buttons are created only once.
	 */
	private boolean buttonsLoaded = false;
	public Paint brushPaint;
	private Paint buttonPaint;
	/**
	 * Finished BrushBase strokes, drawn in insertion order; undo and redo move the last entry
	 * between this list and redoList.
	 */
	private List undoList = new ArrayList();
	private int drawColor = Color.WHITE;

	private int brushSize = 10;
	private int buttonStrokeWidth = 5;
	private int buttonColor = Color.WHITE;

	public boolean buttonsHidden = false;

	private ArrayList redoList;
	private float brushSpacing;

	boolean is3D = false;

	private Bitmap texture;

	/**
	 * Last value given to setBlockPadding; stickers receive only the difference from it.
	 */
	private int blockPadding;

	private Rect clipBounds;

	private Bitmap buttonIcon;
	private Point buttonOffset;

	/**
	 * Last value given to setCornerAngle; stickers receive only the difference from it.
	 */
	private int cornerAngle;

	/**
	 * Items added here become the last entry, which placeItem with lastOnly and refreshSticker act
	 * on.
	 */
	public void addItem(Object object) {
		images.add(object);
	}

	/**
	 * Always returns 0; the bitmap sets contentBounds and the clip for items on the next draw.
	 */
	public int setBitmap(Bitmap bm) {

		this.bitmap = bm;

		invalidate();

		return 0;
	}

	/**
	 * Runs only while the tracker reports multi-touch; each circle's radius is 40 times the
	 * pointer pressure, so a pressure of 0.5 gives 20 px.
	 */
	private void drawGuide(Canvas g) {
		if (this.touchTracker.isMultiTouch()) {
			this.guidePaint.setColor(Color.GREEN);
			this.guidePaint.setStrokeWidth(1.0F);
			this.guidePaint.setStyle(Paint.Style.STROKE);
			this.guidePaint.setAntiAlias(true);

			float[] xArray = this.touchTracker.getXs();
			float[] yArray = this.touchTracker.getYs();
			float[] pressureArray = this.touchTracker.getPressures();

			int pointerCount = this.touchTracker.getPointerCount();
			// At most two pointers are shown, and the line between them is drawn only when exactly
			// two are down.
			pointerCount = Math.min(pointerCount, 2);

			for (int i = 0; i < pointerCount; i++) {
				g.drawCircle(xArray[i], yArray[i], 20.0F
						* pressureArray[i] * 2.0f,
						this.guidePaint);
			}

			if (pointerCount == 2) {
				this.guidePaint.setStrokeWidth(2.0F);
				g.drawLine(xArray[0], yArray[0], xArray[1],
						yArray[1], this.guidePaint);
			}
		}
	}

	/**
	 * With lastOnly, the last item is placed only if it is an ImageItem, and images must not be
	 * empty. Otherwise the scan starts at the first item and places the first ImageItem that is
	 * selected or last. A selected or last ShapeItem ends the scan, and StickerItems are passed
	 * over.
	 */
	public void placeItem(Context context, boolean lastOnly, int[] point) {
		Resources r = context.getResources();
		int size = images.size();
		if (lastOnly) {

			if (images.get(size - 1) instanceof ImageItem) {
				((ImageItem) images.get(size - 1)).placeAt(r, point);
			}
		} else {
			for (int i = 0; i < images.size(); i++) {
				if (images.get(i) instanceof ImageItem) {
					if (((ImageItem) images.get(i)).isSelected() || images.size() == i + 1) {
						((ImageItem) images.get(i)).placeAt(r, point);
						return;
					}
				} else if (images.get(i) instanceof ShapeItem) {
					// A selected or last shape takes no placement.
					if (((ShapeItem) images.get(i)).isSelected() || images.size() == i + 1) {
						return;
					}
				}
			}		}

	}

	/**
	 * Only the raw ACTION_UP matches, so a secondary finger lifting does not trigger a swap; the
	 * swap uses the release point in view pixels.
	 */
	private void handleTouchUp(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			return;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (pressedSticker != null) {

				swapWithStickerAt(pressedSticker, (int) event.getX(),
						(int) event.getY());
				pressedSticker = null;
			}
		}

	}

	/**
	 * Replaces the buttons with one per point in addButtonList, using the icon from setLayout.
	 * Indices start at 1 and count is the total, so three points give indices 1, 2, 3 with count
	 * 3. Every layout path whose region contains a button's point is set on it in turn, so the
	 * last matching path is the one kept. pathList must be non-null when points are set.
	 */
	public void loadLayout(int layoutIndex) {
		this.layoutIndex = layoutIndex;
		List newButtons = new ArrayList();
		if (addButtonList != null) {
			for (int i = 0; i < addButtonList.size(); i++) {
				StickerButton b = new StickerButton(
						buttonIcon,
						((PointF) addButtonList.get(i)).x,
						((PointF) addButtonList.get(i)).y);

				b.index = i + 1;
				b.count = addButtonList.size();
				newButtons.add(b);
				// attach the layout path that contains the button
				for (int j = 0; j < pathList.size(); j++) {

					// Region.setPath needs a clip region, so each path is clipped to its own
					// bounds truncated to ints.
					Region region = new Region();

					RectF bounds = new RectF();
					((Path) pathList.get(j)).computeBounds(bounds, true);

					region.setPath(
							(Path) pathList.get(j),
							new Region((int) bounds.left, (int) bounds.top,
									(int) bounds.right, (int) bounds.bottom));
					if (region.contains((int) b.x,
							(int) b.y)) {
						b.setPath((Path) pathList.get(j));
					}
				}
			}
		}
		// Setting buttonsLoaded stops onDraw from appending its own copies of the buttons.
		buttons.clear();
		buttons.addAll(newButtons);
		buttonsLoaded = true;
		invalidate();
	}

	/**
	 * Takes the zero-based list index, not the 1-based button index. It tests the shared
	 * PathStore.paths rather than pathList and returns the first path whose region holds the
	 * button's point, or null when the index is out of range or no path matches.
	 */
	public Path findPathAt(int i) {

		if (buttons == null || buttons.size() <= i) {
			return null;
		}
		StickerButton b = (StickerButton) buttons.get(i);

		for (int j = 0; j < PathStore.paths.size(); j++) {

			Region region = new Region();

			RectF bounds = new RectF();
			PathStore.paths.get(j).computeBounds(bounds, true);

			region.setPath(
					PathStore.paths.get(j),
					new Region((int) bounds.left, (int) bounds.top,
							(int) bounds.right, (int) bounds.bottom));
			if (region.contains((int) b.x,
					(int) b.y)) {
				return PathStore.paths.get(j);
			}
		}
		return null;
	}

	/**
	 * Acts only on the last item. Without a frame, a StickerItem reloads and other types are left
	 * alone. With a frame, the last item must be a StickerItem or a ShapeItem, because anything
	 * else goes to the ShapeItem cast.
	 */
	public void refreshSticker(Context context, RectF frame) {

		Resources resources = context.getResources();
		int imagesSize = images.size();
		if (frame == null) {
			if (images.get(imagesSize - 1) instanceof StickerItem) {
				((StickerItem) images.get(imagesSize - 1)).load(resources);
			}
		} else {
			if (images.get(imagesSize - 1) instanceof StickerItem) {

				((StickerItem) images.get(imagesSize - 1)).fitInto(resources,
						frame);
			} else {
				((ShapeItem) images.get(imagesSize - 1)).fitInto(
						resources, frame);
			}
		}

	}

	public void set3DEnabled(boolean enabled) {
		int imagesSize = images.size();
		for (int i = 0; i < imagesSize; i++) {
			// Only StickerItems take the 3D look.
			if (images.get(i) instanceof StickerItem)
				((StickerItem) images.get(i)).set3DEnabled(enabled);
		}
		// Items added after this call are not updated by it; the flag only backs is3DEnabled.
		is3D = enabled;
		invalidate();
	}

	/**
	 * Stores the icon and layout index without rebuilding buttons; loadLayout or the next lazy
	 * build in onDraw uses them, and button clicks report this index.
	 */
	public void setLayout(int layoutIndex, Bitmap b, Point bo) {
		this.layoutIndex = layoutIndex;
		this.buttonIcon = b;
		this.buttonOffset = bo;
	}

	/**
	 * Clip bounds are recomputed at once, so pl must be non-null.
	 */
	public void setPathList(List pl) {
		this.pathList = pl;

		this.updateClipBounds();
		invalidate();

	}

	/**
	 * Returns the live list, so changes by callers affect drawing and hit testing.
	 */
	public ArrayList getImages() {
		return images;
	}

	private float scaleFactor = 1.f;

	private int layoutIndex;

	/**
	 * Applied around the canvas center in onDraw, and it does not invalidate on its own.
	 */
	public void setScaleFactor(float i) {
		scaleFactor = i;
	}

	/**
	 * Any object that is neither an ImageItem nor a StickerItem is treated as a ShapeItem. A
	 * redraw is requested only when the item reports that the transform changed it, and the result
	 * is passed back unchanged.
	 */
	@Override
	public boolean tryApply(Object object, ItemEditor itemEditor,
			net.zaltanix.PictureGridBuilder.core.TouchPoints touchPoints) {

		touchTracker.copyFrom(touchPoints);
		boolean bee = false;
		if (object instanceof ImageItem) {
			bee = ((ImageItem) object).applyTransform(itemEditor);
		} else if (object instanceof StickerItem) {
			bee = ((StickerItem) object).applyTransform(itemEditor);
			pressedSticker = ((StickerItem) object);
		} else {
			bee = ((ShapeItem) object).applyTransform(itemEditor);
		}
		if (bee) {
			invalidate();
		}

		return bee;

	}

	@Override
	protected void onDraw(Canvas c) {

		super.onDraw(c);

		
		// Clips everything to the layout's union bounds; this save is restored right after the
		// texture is drawn.
		if (clipBounds != null) {
			c.save();
			c.clipRect(clipBounds);

		}

		if (bitmap != null && texture != null) {

			float ratio = 1.0F * texture.getWidth() / texture.getHeight();

			float right = 1.0F * ((getWidth() * 1.0F) / ratio);
			float left = getWidth();

			contentBounds.left = 0;
			contentBounds.right = left;
			contentBounds.top = (getHeight() - right) / 2.0F;
			contentBounds.bottom = ((getHeight() + right) / 2.0F);

			// too tall when fitted to the width, so fit to the height
			if (right > (1.0F * getHeight())) {
				right = (getHeight());
				left = (getHeight() * 1.0f * ratio);

				contentBounds.left = (getWidth() - left) / 2.0F;
				contentBounds.right = ((getWidth() + left) / 2.0F);
				contentBounds.top = 0;
				contentBounds.bottom = (right);

			}

			Rect destRect = new Rect((int) contentBounds.left,
					(int) contentBounds.top, (int) (left + contentBounds.left),
					(int) (right + contentBounds.top));

		}

		int imageSize = images.size();
		Rect destRect = null;
		if (this.bitmap != null) {
			// Fits the bitmap to the view width first, with right ending up as the fitted height
			// and left as the fitted width. For a 1000x500 bitmap in a 1080x1920 view, the ratio
			// is 2, the height is 540, and the bounds run from top 690 to bottom 1230.
			float ratio = 1.0F * bitmap.getWidth() / bitmap.getHeight();
			
			float right = 1.0F * ((getWidth() * 1.0F) / ratio);
			float left = getWidth();

			contentBounds.left = 0;
			contentBounds.right = left;
			contentBounds.top = (getHeight() - right) / 2.0F;
			contentBounds.bottom = ((getHeight() + right) / 2.0F);

			// too tall when fitted to the width, so fit to the height
			if (right > (1.0F * getHeight())) {
				right = (getHeight());
				left = (getHeight() * 1.0f * ratio);

				contentBounds.left = (getWidth() - left) / 2.0F;
				contentBounds.right = ((getWidth() + left) / 2.0F);
				contentBounds.top = 0;
				contentBounds.bottom = (right);

			}

			destRect = new Rect((int) contentBounds.left,
					(int) contentBounds.top, (int) (left + contentBounds.left),
					(int) (right + contentBounds.top));
			// Intersects with the layout clip when one was saved, so the texture fills only the
			// fitted area.
			c.clipRect(destRect);

			if (texture != null) {
				c.drawBitmap(texture, null, destRect, null);

			}
			if (clipBounds != null) {
				c.restore();
			}

			// Lazy build used only until loadLayout runs; unlike loadLayout it attaches no layout
			// paths and needs both lists set.
			if (this.buttonsHidden == false && buttonsLoaded == false) {
				if (addButtonList != null && pathList != null) {
					for (int i = 0; i < addButtonList.size(); i++) {
						StickerButton b = new StickerButton(
								buttonIcon,
								((PointF) addButtonList.get(i)).x,
								((PointF) addButtonList.get(i)).y);

						b.index = i + 1;
						b.count = addButtonList.size();

						buttons.add(b);
					}

					buttonsLoaded = true;
				}
			}

		}

		c.save();
		// The scale pivots on the canvas center, found with integer division, and the fitted-area
		// clip below is applied inside the scaled canvas.
		c.scale(scaleFactor, scaleFactor, c.getWidth() / 2, c.getHeight() / 2);

		if (destRect != null) {
			c.clipRect(destRect);
		}

		// Each sticker draws inside its own try block, so one failing item is logged and the rest
		// still draw.
		for (int i = 0; i < imageSize; i++) {

			try {

				if (images.get(i) instanceof StickerItem) {
					((StickerItem) images.get(i)).draw(c);

				}

			} catch (Exception ie) {
				Log.v("GridApp", "Error drawing");
			}

		}

		// Buttons and their cell outlines sit above the stickers but below shapes, image items and
		// brush strokes.
		if (!buttonsHidden) {

			for (int i = 0; i < buttons.size(); i++) {
				if (((StickerButton) buttons.get(i)).hidden == false) {

					((StickerButton) buttons.get(i)).draw(c);
					if (((StickerButton) buttons.get(i)).getPath() != null) {
						c.drawPath(
								((StickerButton) buttons.get(i)).getPath(),
								buttonPaint);
					}
				}
			}

		}

		for (int i = 0; i < imageSize; i++) {

			if (images.get(i) instanceof ShapeItem) {
				((ShapeItem) images.get(i)).draw(c);
			} else if (images.get(i) instanceof ImageItem) {
				((ImageItem) images.get(i)).draw(c);
			}

		}

		// Finished strokes draw oldest first, then the stroke in progress, then currentPath, so
		// new ink covers old.
		Iterator it = undoList.iterator();

		while (it.hasNext()) {
			BrushBase b = (BrushBase) it.next();
			b.draw(c);

		}

		if (brush != null) {
			brush.draw(c);
		}

		c.drawPath(currentPath, brushPaint);
		c.restore();

		// Drawn after the scaled layer is restored, so the circles sit at raw touch coordinates.
		if (showGuide) {
			drawGuide(c);
		}
	}

	/**
	 * Inverse of undo: the most recently undone stroke returns to the end of undoList.
	 */
	public void redo() {
		if (redoList.size() > 0) {
			undoList.add(redoList.remove(redoList.size() - 1));
			invalidate();
		}
	}

	public void removeItem(Object object) {

		images.remove(object);
		invalidate();

	}

	/**
	 * Does not invalidate, so the old items stay on screen until something else requests a redraw.
	 */
	public void clearItems() {
		images.clear();
	}

	public void swapWithStickerAt(StickerItem currentSticker, int x, int y) {

		// Items other than stickers and the moving sticker itself are skipped. The first sticker
		// whose frame rect holds the point is used.
		for (int i = 0; i < images.size(); i++) {
			if (images.get(i) instanceof StickerItem) {
				if (currentSticker == images.get(i))
					continue;
				// The hit test uses the frame rect rather than containsPoint, in view pixels.
				RectF r = ((StickerItem) images.get(i)).getFrameRect();

				if (r.contains((float) x, (float) y)) {
					swapStickers(currentSticker, (StickerItem) images.get(i));
					break;
				}

			}
		}

	}

	public void swapStickers(StickerItem first, StickerItem second) {

		// The stickers exchange bitmaps and image paths while each keeps its own frame, then both
		// are refitted to their frames.
		Bitmap firstBitmap = first.getBitmap();

		String firstPath = first.getPath();

		first.setBitmap(second.getBitmap());
		first.setImagePath(second.getPath());
		fitSticker(getResources(), first);

		second.setBitmap(firstBitmap);
		second.setImagePath(firstPath);
		fitSticker(getResources(), second);

		this.invalidate();

	}

	// scales the sticker's bitmap so that it fills its frame rect
	private void fitSticker(Resources res, StickerItem st) {
		RectF r = st.getFrameRect();
		float newScale;
		float left = r.centerX();
		float top = r.centerY();

		float width = st.getBitmap().getWidth();
		float height = st.getBitmap().getHeight();

		float widthRatio = r.width() / width;

		// Scales to cover the frame. A 300x200 frame with a 600x600 bitmap gives 0.5, a 300x300
		// image overflowing the height. A 600x200 bitmap would be only 100 tall at 0.5, so it
		// takes 200/200 = 1.0. The result is centered on the frame center.
		if (height * widthRatio < r.height()) {
			newScale = r.height() / height;
		} else {
			newScale = widthRatio;
		}

		st.needsLayout = true;
		st.placeAt(res, left, top, newScale);

	}

	public void setDrawingObject(Object obj) {
		// Copies color, size, spacing, density and style from the given BrushBase, then clears
		// brush so that object itself is never drawn; ACTION_DOWN builds new strokes from the
		// copied values.
		brush = (BrushBase) obj;
		brushColor = brush.getColor();
		brushSize = brush.getSize();
		brushSpacing = brush.getSpacing();
		brushDensity = brush.getDensity();
		brushStyle = brush.getStyle();
		brush = null;

	}

	private boolean freeHandMode;
	private int brushDensity;
	private int brushStyle;
	private BrushBase brush;
	private int brushColor;

	/**
	 * Switches onTouchEvent between drawing strokes and moving items or clicking buttons.
	 */
	public void setFreHandDrawMode(boolean mode) {
		this.freeHandMode = mode;
	}

	/**
	 * Each constructor passes down to the three-argument one and then repeats the context
	 * assignment and the software layer on API 11 and later.
	 */
	public StickerView(Context context) {
		this(context, null);
		this.context = context;
		if (Build.VERSION.SDK_INT >= 11) {

			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

	}

	/**
	 * Takes a zero-based list index and does not invalidate; hidden buttons are neither drawn nor
	 * clickable.
	 */
	public void showButton(int i) {
		((StickerButton) this.buttons.get(i)).hidden = false;
	}

	public void hideButton(int i) {
		((StickerButton) this.buttons.get(i)).hidden = true;
	}

	public StickerView(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		this.context = context;
		if (Build.VERSION.SDK_INT >= 11) {

			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

	}

	/**
	 * Default paints are set here: strokes 10 px wide, white and round-capped, and button outlines
	 * 5 px wide, white and square-capped.
	 */
	public StickerView(Context context, AttributeSet attributeSet, int defStyle) {

		super(context, attributeSet, defStyle);
		this.context = context;
		brushPaint = new Paint();
		brushPaint.setStrokeWidth(brushSize);
		brushPaint.setAntiAlias(true);
		brushPaint.setDither(true);
		brushPaint.setStyle(Paint.Style.STROKE);
		brushPaint.setStrokeJoin(Paint.Join.ROUND);
		brushPaint.setStrokeCap(Paint.Cap.ROUND);
		brushPaint.setColor(drawColor);

		buttonPaint = new Paint();
		buttonPaint.setStrokeWidth(buttonStrokeWidth);
		buttonPaint.setStyle(Paint.Style.STROKE);
		buttonPaint.setColor(buttonColor);
		buttonPaint.setStrokeCap(Paint.Cap.SQUARE);
		buttonPaint.setAntiAlias(true);
		buttonPaint.setDither(true);

		currentPath = new Path();
		redoList = new ArrayList();
		if (Build.VERSION.SDK_INT >= 11) {

			this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (freeHandMode) {
			int action = event.getAction();

			// The raw action is compared, so secondary-pointer events match no case and only
			// trigger a redraw.
			switch (action) {

			case MotionEvent.ACTION_DOWN:
				// Each down event starts a new brush chosen by brushStyle. Chisel also gets
				// spacing, and line, glow, drawing, stamp and shadow also get density. An unlisted
				// style leaves brush unchanged, so its moves are ignored while brush is null.
				if (brushStyle == BrushStyleDefaults.STYLE_CALLIGRAPHY) {

					brush = new CalligraphyBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);
				} else if (brushStyle == BrushStyleDefaults.STYLE_CRAYON) {

					brush = new CrayonBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_SPRAY) {

					brush = new SprayBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_MARKER) {

					brush = new MarkerBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_TEXTURE) {

					brush = new TextureBrush(getWidth(), getHeight());
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_TRAIL) {

					brush = new TrailBrush(getWidth(), getHeight());
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_CHISEL) {

					brush = new ChiselBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setSpacing(brushSpacing);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_DASH) {

					brush = new DashBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);
				} else if (brushStyle == BrushStyleDefaults.STYLE_DOT) {

					brush = new DotBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_ROUND) {

					brush = new RoundBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_BLOCK) {

					brush = new BlockBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_SHADE) {

					brush = new ShadeBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_SOFT) {

					brush = new SoftBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_LINE) {

					brush = new LineBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setDensity(brushDensity);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_GLOW) {

					brush = new GlowBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setDensity(brushDensity);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_DRAWING) {

					brush = new BrushDrawing();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setDensity(brushDensity);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_STAMP) {

					brush = new StampBrush();
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setDensity(brushDensity);
					brush.handleTouch(event);

				} else if (brushStyle == BrushStyleDefaults.STYLE_SHADOW) {

					brush = new ShadowBrush(context);
					brush.setColor(brushColor);
					brush.setStrokeWidth((float) brushSize);
					brush.setDensity(brushDensity);
					brush.setStrokeCap(Paint.Cap.ROUND);
					brush.handleTouch(event);
				}

				break;
			case MotionEvent.ACTION_MOVE:

				if (brush != null) {
					brush.handleTouch(event);
				}

				break;
			case MotionEvent.ACTION_UP:
				if (brush != null) {

					// The stroke is stored before it receives the up event; it is the same object,
					// so the final point still reaches the stored stroke.
					undoList.add(brush);
					brush.handleTouch(event);
					brush = null;
				}

			}

			this.invalidate();
			return true;

		} else {

			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				// Buttons are hit-tested in view coordinates. A visible button consumes
				// the down event, so the touch helper never sees it. The click listener must be
				// set.
				float x = event.getX();
				float y = event.getY();

				StickerButton button;

				for (int i = 0; i < buttons.size(); i++) {
					button = ((StickerButton) buttons.get(i));
					if (button != null) {
						if (button.containsPoint(x, y)) {
							if (button.hidden == false) {
								Log.e("View", "button 1 clicked");
								// Reports the layout index from loadLayout or setLayout together
								// with the button's 1-based index; the listener must be set.
								onButtonClickListener.onFrameSelected(
										layoutIndex, button.index);
								return true;
							}
						}
					}
				}

			}

			// Runs before the touch helper so that a sticker dragged through tryApply can be
			// swapped at its release point.
			handleTouchUp(event);

			if (touchHelper.onTouchEvent(event)) {
				return true;
			}
			return false;
		}

	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setOnTapListener(StickerTapListener listener) {
		onTapListener = listener;
	}

	@Override
	public Object read(
			net.zaltanix.PictureGridBuilder.core.TouchPoints touchPoints) {

		// Hit-tests at the center of the touch points. Shapes and image items are checked top-down
		// before any sticker, so they win even where they lie below a sticker in the list. Returns
		// null when nothing is hit.
		float x = touchPoints.getCenterX();
		float y = touchPoints.getCenterY();

		// Check shapes
		int imagesSize = images.size();
		for (int i = imagesSize - 1; i >= 0; i--) {
			Object object = images.get(i);
			if (object instanceof ShapeItem) {
				if (((ShapeItem) object).containsPoint(x, y)) {

					return object;
				}
			} else if (object instanceof ImageItem) {
				if (((ImageItem) object).containsPoint(x, y)) {

					return object;
				}
			}

		}
		for (int i = imagesSize - 1; i >= 0; i--) {
			Object object = images.get(i);
			if (object instanceof StickerItem) {
				if (((StickerItem) object).containsPoint(x, y)) {

					return object;
				}
			}
		}

		return null;
	}

	@Override
	public void selectObject(Object object,
			net.zaltanix.PictureGridBuilder.core.TouchPoints touchPoints) {
		touchTracker.copyFrom(touchPoints);
		// bring the selected item to the front
		if (object != null) {
			images.remove(object);
			images.add(object);
		}
		invalidate();
	}

	@Override
	public void getPositionAndScale(Object object, ItemEditor itemEditor) {
		// Passes the center, the mean of the two scales, the separate scales and the angle, so
		// scales of 1.2 and 0.8 give 1.0. With flags = 1 the three boolean arguments are true,
		// false, true. Anything that is neither a shape nor an image item is cast to StickerItem.
		if (object instanceof ShapeItem) {
			ShapeItem shape = (ShapeItem) object;
			itemEditor.setAll(shape.getCenterX(), shape.getCenterY(),
					(flags & 2) == 0,
					(shape.getScaleX() + shape.getScaleY()) / 2.0F,
					(flags & 2) != 0, shape.getScaleX(), shape.getScaleY(),
					(flags & 1) != 0, shape.getAngle());
		} else if (object instanceof ImageItem) {
			ImageItem image = (ImageItem) object;
			itemEditor.setAll(image.getCenterX(), image.getCenterY(),
					(flags & 2) == 0,
					(image.getScaleX() + image.getScaleY()) / 2.0F,
					(flags & 2) != 0, image.getScaleX(), image.getScaleY(),
					(flags & 1) != 0, image.getAngle());
		} else {
			StickerItem sticker = (StickerItem) object;
			itemEditor.setAll(sticker.getCenterX(), sticker.getCenterY(),
					(flags & 2) == 0,
					(sticker.getScaleX() + sticker.getScaleY()) / 2.0F,
					(flags & 2) != 0, sticker.getScaleX(), sticker.getScaleY(),
					(flags & 1) != 0, sticker.getAngle());
		}
	}

	public void setOnButtonClickListener(StickerButtonListener listener) {
		onButtonClickListener = listener;

	}

	@Override
	public void restore(Object object,
			net.zaltanix.PictureGridBuilder.core.TouchPoints touchPoints) {
		// Forwards to the tap listener, which must have been set.
		onTapListener.onObjectButtonClick(object, touchPoints);
	}

	public void undo() {
		if (undoList.size() > 0) {
			// The last stroke moves onto redoList, so undo and redo work in last-in, first-out
			// order.
			redoList.add(undoList.remove(undoList.size() - 1));
			invalidate();
		}

	}

	public int getBlockPadding() {
		return this.blockPadding;
	}

	public int getCornerAngle() {
		return this.cornerAngle;
	}

	public int getDefaultPadding() {
		// Gives the first sticker's padding, or blockPadding when the list has no sticker.
		int imageSize = images.size();
		for (int i = 0; i < imageSize; i++) {
			if (images.get(i) instanceof StickerItem) {
				return ((StickerItem) images.get(i)).getPadding();

			}
		}
		return blockPadding;
	}

	public boolean is3DEnabled() {
		return is3D;
	}

	public void setAddButtonList(ArrayList data) {
		// Buttons are not rebuilt here; once buttons are loaded, new points appear only after
		// loadLayout.
		addButtonList = new ArrayList(data);
		invalidate();
	}

	public void setBlockPadding(int padding) {
		// Applies the change relative to the last value. With blockPadding 4 and padding 10 the
		// difference is 6, so a sticker at 5 goes to 11 and per-sticker differences are kept. It
		// does not invalidate.
		int diff = padding - this.blockPadding;
		Log.e("pad", (diff) + " " + (padding) + " " + blockPadding);
		for (int i = 0; i < this.images.size(); i++) {
			if (images.get(i) instanceof StickerItem) {
				int newPadding = (((StickerItem) images.get(i)).getPadding() + diff);
				((StickerItem) images.get(i)).setPadding(newPadding);

			}
		}
		this.blockPadding = padding;
	}

	public void setFrame(Bitmap map) {
		this.frame = map;
	}

	public Bitmap getFrame() {
		return this.frame;
	}

	public void setBrushSize(int size) {
		this.brushSize = size;
		// The new width applies to currentPath now and to strokes started after this call.
		brushPaint.setStrokeWidth(brushSize);
		this.invalidate();
	}

	public void setDrawColor(int color) {
		this.drawColor = color;
		brushPaint.setColor(drawColor);
		// The color goes to both the current path paint and the value given to new brushes on
		// ACTION_DOWN.
		brushColor = color;
		invalidate();
	}

	public void setTexture(Bitmap texture) {
		this.texture = texture;
		invalidate();

	}

	public Bitmap getTexture() {
		return this.texture;
	}

	private void updateClipBounds() {

		Path bounds = new Path();

		// Unites every layout path, then truncates the bounds and insets them 4 px per side, so
		// (0,0,1000,800) becomes (4,4,996,796).
		for (int i = 0; i < pathList.size(); i++) {
			bounds.addPath((Path) pathList.get(i));
		}
		RectF bRect = new RectF();

		bounds.computeBounds(bRect, true);

		clipBounds = new Rect((int) bRect.left, (int) bRect.top,
				(int) bRect.right, (int) bRect.bottom);
		clipBounds.inset(4, 4);

	}

	public void setCornerAngle(int incrementCornerAngle) {
		// Relative like setBlockPadding: going from 0 to 15 adds 15 to every sticker's corner
		// angle, and it does not invalidate.
		int angle = incrementCornerAngle - this.cornerAngle;

		for (int i = 0; i < images.size(); i++) {
			if (images.get(i) instanceof StickerItem) {
				float newAngle = angle + ((StickerItem) images.get(i))
						.getCornerAngle();

				((StickerItem) images.get(i)).setCornerAngle(newAngle);

			}
		}
		this.cornerAngle = incrementCornerAngle;

	}

	public PointF toBitmapPoint(Point p, float frameWidth, float frameHeight) {

		// Needs a bitmap and uses contentBounds from the last draw. It subtracts twice the content
		// offsets, divides by the bitmap size, scales by the frame size and adds the offset back.
		// With left 60, p.x 560 and bitmap width 880, _x is 440 and scaleX is 0.5, so a frame
		// width of 960 gives x = 540.
		PointF f = new PointF();
		Bitmap b = getBitmap();

		float x = p.x;
		float y = p.y;
		float bh = b.getHeight();
		float bw = b.getWidth();

		int _y = (int) (y - contentBounds.top * 2f);
		int _x = (int) (x - contentBounds.left * 2f);

		float scaleX = _x * 1f / bw * 1f;

		x = (scaleX * frameWidth) + contentBounds.left;

		float scaleY = _y * 1f / bh * 1f;

		y = (scaleY * frameHeight) + contentBounds.top;

		f.x = x;
		f.y = y;

		return f;
	}

}
