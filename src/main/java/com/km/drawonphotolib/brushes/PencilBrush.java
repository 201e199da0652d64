/*
 * Sets the width to a fifth of the size, at least 1, and keeps four fifths of the alpha, so 255
 * becomes 204.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

/** A thin grey-toned line, a fifth of the size. */
public class PencilBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeWidth(Math.max(1f, size / 5));
        paint.setAlpha(paint.getAlpha() * 4 / 5);
    }
}
