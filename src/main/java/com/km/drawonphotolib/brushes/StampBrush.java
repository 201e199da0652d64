/*
 * Stamps a filled diamond, with a half-diagonal of half the size, at a recorded point whenever it
 * lies at least one size from the last stamp.
 */
package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

/** Diamonds stamped along the stroke, one per brush size travelled. */
public class StampBrush extends BrushBase {
    public StampBrush() {
    }

    public StampBrush(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStyle(Paint.Style.FILL);
        float h = size / 2;
        PointF last = null;
        for (PointF p : points) {
            // Size 10 with points at x = 0, 4 and 11 stamps at 0 and 11, and skips 4 because it is
            // only 4 away.
            if (last != null && Math.hypot(p.x - last.x, p.y - last.y) < size)
                continue;
            Path d = new Path();
            d.moveTo(p.x, p.y - h);
            d.lineTo(p.x + h, p.y);
            d.lineTo(p.x, p.y + h);
            d.lineTo(p.x - h, p.y);
            d.close();
            canvas.drawPath(d, paint);
            last = p;
        }
    }
}
