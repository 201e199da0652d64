/*
 * Adds a normal blur to the base stroke, with a radius equal to the size but at least 1.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/** A stroke blurred by its whole size. */
public class BlurBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size), BlurMaskFilter.Blur.NORMAL));
    }
}
