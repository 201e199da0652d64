/*
 * Draws the path many times, each copy 2 pixels wide and shifted one step further along the
 * lower-left to upper-right diagonal.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** A flat nib held at 45 degrees: a slanted ribbon along the stroke. */
public class CalligraphyBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStrokeWidth(2f);
        Path p = new Path();
        // Size 4 gives offsets from -2 to 2, which makes five copies.
        for (float o = -size / 2; o <= size / 2; o += 1f) {
            path.offset(o, -o, p);
            canvas.drawPath(p, paint);
        }
    }
}
