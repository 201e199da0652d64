/*
 * Draws one filled square, as wide as the size, centred on every recorded touch point.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

/** Filled squares at the touch points. */
public class BlockBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStyle(Paint.Style.FILL);
        // Half the size goes on each side: size 15 gives a square spanning 7.5 left and 7.5 right
        // of the point.
        float h = size / 2;
        for (PointF p : points)
            canvas.drawRect(p.x - h, p.y - h, p.x + h, p.y + h, paint);
    }
}
