/*
 * A positioned icon. draw centres the bitmap on (x, y) and containsPoint tests the same rectangle,
 * so the tappable area always matches what is drawn.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

/**
 * The "+" icon drawn centred on an empty grid cell.
 */
public class StickerButton {
	/** 1-based position of the cell, and the number of cells in the grid. */
	public int index, count;
	/**
	 * Centre of the icon in canvas coordinates.
	 */
	public float x, y;
	public boolean hidden;
	private Bitmap icon;
	private Path path;

	public StickerButton(Bitmap icon, float x, float y) {
		this.icon = icon;
		this.x = x;
		this.y = y;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Path getPath() {
		return path;
	}

	public void draw(Canvas canvas) {
		if (icon != null) {
			canvas.drawBitmap(icon, x - icon.getWidth() / 2f, y - icon.getHeight() / 2f, null);
		}
	}

	public boolean containsPoint(float px, float py) {
		if (icon == null) {
			// Without an icon the button is neither drawn nor tappable.
			return false;
		}
		// Edges count as inside, so a 64x64 icon at (100, 100) takes touches from 68 to 132 on
		// both axes.
		return Math.abs(px - x) <= icon.getWidth() / 2f && Math.abs(py - y) <= icon.getHeight() / 2f;
	}
}
