/*
 * Doubles the width, squares the ends and keeps three eighths of the alpha, so 255 becomes 95.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

/** A very wide, faint, square-ended stroke. */
public class HighlighterBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.SQUARE);
        paint.setStrokeWidth(size * 2);
        paint.setAlpha(paint.getAlpha() * 3 / 8);
    }
}
