/*
 * Draws four copies of the path, each offset a further half size down and right, with the farthest
 * and faintest drawn first.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/** The stroke followed by three fading copies trailing down and right. */
public class TrailBrush extends BrushBase {
    public TrailBrush(int viewWidth, int viewHeight) {
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        int alpha = paint.getAlpha();
        Path p = new Path();
        for (int i = 3; i >= 0; i--) {
            path.offset(i * size / 2, i * size / 2, p);
            // Alpha 255 gives 63, 85 and 127 for the copies, then 255 for the stroke itself at i =
            // 0.
            paint.setAlpha(alpha / (i + 1));
            canvas.drawPath(p, paint);
        }
    }
}
