/*
 * Draws a half-transparent black copy of the path, offset half the size right and down, then the
 * stroke in its own colour over it.
 */
package com.km.drawonphotolib.brushes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** The stroke over a dark copy of itself, offset down and right. */
public class ShadowBrush extends BrushBase {
    public ShadowBrush() {
    }

    public ShadowBrush(Context context) {
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        int c = paint.getColor();
        paint.setColor(0x80000000);
        Path p = new Path();
        path.offset(size / 2, size / 2, p);
        canvas.drawPath(p, paint);
        // The colour is restored and the stroke drawn second, so it covers the shadow.
        paint.setColor(c);
        canvas.drawPath(path, paint);
    }
}
