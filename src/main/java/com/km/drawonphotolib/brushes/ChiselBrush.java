/*
 * Draws the path twice, shifted by minus and plus d on both axes, each copy a quarter of the size
 * wide and at least 1.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Two thin slanted edges, spacing (or half the size) apart. */
public class ChiselBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStrokeWidth(Math.max(1f, size / 4));
        paint.setStrokeCap(Paint.Cap.SQUARE);
        float d = (spacing > 0 ? spacing : size) / 2;
        Path p = new Path();
        path.offset(-d, -d, p);
        canvas.drawPath(p, paint);
        path.offset(d, d, p);
        canvas.drawPath(p, paint);
    }
}
