/*
 * Breaks the stroke into 3-pixel pieces jittered by up to 2 plus a quarter of the size, so size 16
 * gives 6.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

/** A rough, jagged stroke. */
public class CrayonBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setPathEffect(new DiscretePathEffect(3f, 2f + size / 4));
    }
}
