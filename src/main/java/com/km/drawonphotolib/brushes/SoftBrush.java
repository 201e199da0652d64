/*
 * Feathers the stroke edges with a normal blur of half the size, at least 1.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/** A stroke with blurred edges. */
public class SoftBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size / 2), BlurMaskFilter.Blur.NORMAL));
    }
}
