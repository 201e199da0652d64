/*
 * Draws the path n times, 1.5 pixels wide, spread evenly from half the size above to half below.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** Thin parallel lines (density of them, at least three) across the brush size. */
public class LineBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStrokeWidth(1.5f);
        int n = Math.max(3, density);
        Path p = new Path();
        for (int i = 0; i < n; i++) {
            // Size 12 with n = 3 gives offsets of -6, 0 and 6.
            path.offset(0, -size / 2 + size * i / (n - 1), p);
            canvas.drawPath(p, paint);
        }
    }
}
