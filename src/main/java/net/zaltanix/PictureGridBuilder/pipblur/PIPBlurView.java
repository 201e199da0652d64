/*
 * Thin adapter over FreeGridsView for the PIP screen: each public method forwards to an inherited
 * grid call, and the two protected hooks relay "+" presses and item taps to listeners the activity
 * sets. Either listener may be null, and the event is then dropped. isCapturing feeds the
 * inherited isCapture check.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;

import net.zaltanix.PictureGridBuilder.freegrids.FreeGridsView;
import net.zaltanix.PictureGridBuilder.path.CollageItem;

import java.util.ArrayList;

/**
 * The PIP frame canvas: the free-grid canvas under the names the PIP screen uses, with the "+"
 * points given by the activity (setAddButtonList) instead of the cell centres.
 */
public class PIPBlurView extends FreeGridsView {
	public boolean isCapturing;

	private OnItemActionListener tapListener;
	private AddButtonListener buttonListener;

	public PIPBlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTapListener(OnItemActionListener listener) {
		tapListener = listener;
	}

	public void setOnButtonClickListener(AddButtonListener listener) {
		buttonListener = listener;
	}

	public void initFrame(int frameId, Bitmap addBtn, Point screenSize) {
		setupGrid(frameId, addBtn, screenSize);
	}

	public void setMaskBitmap(Bitmap bitmap) {
		setFrameBitmap(bitmap);
	}

	public void setAddButtonList(ArrayList<PointF> points) {
		setAddButtons(points);
	}

	public Path getPath(int index) {
		return getCellPath(index);
	}

	/** A point of the frame bitmap (x, y) in view coordinates, for a frame area filling screenSize. */
	public PointF toViewPoint(Point screenSize, float x, float y) {
		Bitmap b = getBitmap();
		// Same mapping as StickerViewPath.mapPoint: screen size minus both margins over bitmap
		// size; e.g. screenSize 720 wide, drawRect.left 60 and a 1200-wide bitmap give 0.5, so x
		// 400 maps to 260. Needs a bitmap set.
		return new PointF((screenSize.x - 2 * drawRect.left) / b.getWidth() * x + drawRect.left,
				(screenSize.y - 2 * drawRect.top) / b.getHeight() * y + drawRect.top);
	}

	public void setImageClip(Context context, RectF bounds, Path path) {
		fitImageInPath(context, bounds, path);
	}

	public void arrangeImages(Context context, RectF bounds, Path path) {
		refresh(context, bounds, path);
	}

	public void bindToPath(int index) {
		assignCell(index);
	}

	public void selectPath(int index) {
		selectCell(index);
	}

	@Override
	protected boolean isCapture() {
		return isCapturing;
	}

	@Override
	protected void onAddButton(int cell) {
		if (buttonListener != null) {
			// Cells are zero-based here; the listener receives position 1 for cell 0.
			buttonListener.onAddButtonClick(0, cell + 1);
		}
	}

	@Override
	protected void onItemTapped(Object item, CollageItem touch, int index) {
		if (tapListener != null) {
			tapListener.onItemAction(item, touch, index);
		}
	}
}
