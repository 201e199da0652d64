/*
 * Draws a 2-pixel ring with a radius of half the size at every recorded touch point, without using
 * the smoothed path.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** Rings at the touch points. */
public class RoundBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStrokeWidth(2f);
        for (PointF p : points)
            canvas.drawCircle(p.x, p.y, size / 2, paint);
    }
}
