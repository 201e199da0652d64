/*
 * Makes dashes twice the size long with gaps equal to the size, and flat ends keep that length:
 * size 10 gives 20 on and 10 off.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

/** A dashed stroke. */
public class DashBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setPathEffect(new DashPathEffect(new float[] {size * 2, size}, 0));
    }
}
