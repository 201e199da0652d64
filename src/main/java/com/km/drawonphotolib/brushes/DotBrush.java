/*
 * Each near-zero dash with a round cap becomes a dot as wide as the stroke, spaced twice the size
 * apart.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** Round dots along the stroke. */
public class DotBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setPathEffect(new DashPathEffect(new float[] {0.1f, size * 2}, 0));
    }
}
