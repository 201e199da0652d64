/*
 * Draws the full-width stroke in colour, then a white stroke half as wide over it, which leaves a
 * coloured rim a quarter of the size on each side.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A hollow stroke: the brush colour as a rim around a white middle. */
public class OutlineBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        canvas.drawPath(path, paint);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(size / 2);
        canvas.drawPath(path, paint);
    }
}
