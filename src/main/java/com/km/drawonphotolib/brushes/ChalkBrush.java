/*
 * Jitters the stroke in 2-pixel pieces by up to 2 plus half the size, and cuts alpha to two
 * thirds, so 255 becomes 170.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.DiscretePathEffect;
import android.graphics.Paint;

/** A dusty stroke: rougher and paler than the crayon. */
public class ChalkBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setPathEffect(new DiscretePathEffect(2f, 2f + size / 2));
        paint.setAlpha(paint.getAlpha() * 2 / 3);
    }
}
