/*
 * Keeps an ordered list of items. They are drawn first to last, so later items appear on top, and
 * hit-tested last to first, so the topmost photo wins. Touches are shifted by the scroll offset
 * into strip coordinates. The gesture detector scrolls the strip unless a down in edit mode landed
 * on a photo. The layout helpers always act on the last added item, so each add must be followed
 * by its own position call.
 */
package com.km.phototimes.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import net.zaltanix.PictureGridBuilder.R;

/**
 * Draws the film strip's photos (CropItems) and any added PhotoItems; scrolls along the strip,
 * and in edit mode a drag moves the photo inside its cell.
 */
public class FilmStripView extends View {

    /** 22 horizontal, 21 vertical: the mode the activity lays out next. */
    public static int mode = 22;
    /** The mode the strip is drawn and scrolled in, set by setCurrentMode. */
    public static int orientation = 22;
    /**
     * Static, so every instance shares these bitmaps; the constructor decodes each frame only
     * while its field is still null.
     */
    public static Bitmap cachedBitmap, previewBitmap, horizontalFrame, verticalFrame;

    /** True while the strip is drawn into the bitmap that is saved. */
    public boolean exportMode;
    Point scrollLimit = new Point();
    /**
     * Raw list; onDraw casts every entry to PhotoItem, so only PhotoItems may be stored.
     */
    private final List items = new ArrayList();
    private Rect frameRect = new Rect();
    private boolean editMode;
    /**
     * The item being dragged; while it is null, touches go to the scroll detector.
     */
    private PhotoItem touched;
    /**
     * The previous event's strip coordinates, used for move deltas.
     */
    private float lastX, lastY;
    private final Paint editPaint = new Paint();
    private final GestureDetector detector;

    public FilmStripView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (horizontalFrame == null)
            horizontalFrame = BitmapFactory.decodeResource(getResources(), R.drawable.filmstrip_frame_horizontal);
        if (verticalFrame == null)
            verticalFrame = BitmapFactory.decodeResource(getResources(), R.drawable.filmstrip_frame_vertical);
        editPaint.setStyle(Paint.Style.STROKE);
        editPaint.setStrokeWidth(3);
        editPaint.setColor(Color.BLUE);
        detector = new GestureDetector(context, new FilmStripScrollListener(this));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Object item : items)
            ((PhotoItem) item).draw(canvas);
        // The edit outline appears only on screen and never in the exported bitmap.
        if (editMode && !exportMode)
            canvas.drawRect(frameRect, editPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Adds the scroll offset so hits match item positions: a touch at x 50 with scrollX 300
        // becomes 350.
        float x = event.getX() + getScrollX(), y = event.getY() + getScrollY();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            touched = null;
            // Runs only in edit mode, from the end of the list so the topmost cell is found first.
            for (int i = items.size() - 1; editMode && i >= 0 && touched == null; i--)
                if (items.get(i) instanceof CropItem && ((CropItem) items.get(i)).contains(x, y))
                    touched = (PhotoItem) items.get(i);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && touched != null) {
            // The centre moves by the finger's travel since the last event: lastX 350 and x 362
            // shift centreX by 12.
            touched.centerX += x - lastX;
            touched.centerY += y - lastY;
            // Lays the item out again at its new centre, keeping its current scaleX.
            touched.layout(getResources(), touched.centerX, touched.centerY, touched.scaleX);
            invalidate();
        }
        // Updated on every event, including down, so the first move is measured from the down
        // point.
        lastX = x;
        lastY = y;
        // A photo drag does not also scroll the strip.
        if (touched == null)
            detector.onTouchEvent(event);
        return true;
    }

    /**
     * Writes the static orientation shared by every strip and leaves mode unchanged.
     */
    public void setCurrentMode(int mode) {
        orientation = mode;
    }

    public void setFrameRect(Rect rect) {
        frameRect = rect;
    }

    public void addCropItem(CropItem item) {
        items.add(item);
    }

    /** Scales the item's photo to cover its cell, centred at (x, y). */
    public void positionCropItem(Context context, float x, float y, RectF cell) {
        // The larger ratio makes the photo cover the cell. A 480x480 photo in a 240x300 cell gives
        // max(0.5, 0.625) = 0.625, so it is drawn at 300x300.
        PhotoItem item = (PhotoItem) items.get(items.size() - 1);
        Bitmap b = item.getBitmap();
        if (b != null)
            item.layout(context.getResources(), x, y,
                    Math.max(cell.width() / b.getWidth(), cell.height() / b.getHeight()));
    }

    public void addItem(PhotoItem item) {
        items.add(item);
    }

    /** Lays the last added item out at its natural size with its top-left corner at position. */
    public void positionItem(Context context, boolean firstLayout, int[] position) {
        PhotoItem item = (PhotoItem) items.get(items.size() - 1);
        Bitmap b = item.getBitmap();
        // Converts the top-left corner to a centre at scale 1: a 200x100 bitmap at (10, 20) is
        // centred at (110, 70).
        item.layout(context.getResources(), position[0] + b.getWidth() / 2, position[1] + b.getHeight() / 2, 1);
    }

    /**
     * Returns the field itself, so changes a caller makes to the list change what is drawn.
     */
    public List getImages() {
        return items;
    }

    public void setScrollDimension(Point point) {
        scrollLimit = point;
    }

    public void reset() {
        items.clear();
        scrollTo(0, 0);
    }

    /**
     * invalidate makes the edit outline appear or vanish at once.
     */
    public void setmIsEditMode(boolean editMode) {
        this.editMode = editMode;
        invalidate();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Brings the strip back to its start after a new layout. */
    public void refreshItems() {
        scrollTo(0, 0);
    }
}
