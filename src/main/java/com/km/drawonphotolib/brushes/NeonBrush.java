/*
 * A SOLID blur keeps the stroke opaque and adds a halo outside it, with a radius of the size and
 * at least 1.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint;

/** A solid stroke with a glow of its own colour around it. */
public class NeonBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size), BlurMaskFilter.Blur.SOLID));
    }
}
