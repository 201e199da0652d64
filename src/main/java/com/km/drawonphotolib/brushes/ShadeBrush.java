/*
 * Doubles the stroke width and keeps a quarter of the alpha, so 255 becomes 63.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

/** A wide, faint stroke. */
public class ShadeBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(size * 2);
        paint.setAlpha(paint.getAlpha() / 4);
    }
}
