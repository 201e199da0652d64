/*
 * Single-method interface for anything that paints onto a given canvas.
 */
package com.km.fotogrids.view;

import android.graphics.Canvas;

/**
 * An overlay that draws itself over the collage cells.
 */
public interface DrawableOverlay {

	void draw(Canvas canvas);
}
