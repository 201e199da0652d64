/*
 * Widens the stroke to 1.5 times the size with square ends and keeps three fifths of the alpha, so
 * 255 becomes 153.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

/** A broad, see-through stroke with square ends. */
public class MarkerBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(size * 1.5f);
        paint.setAlpha(paint.getAlpha() * 3 / 5);
    }
}
