/*
 * Draws four 4-pixel squares for each recorded point, each offset at random by up to 1.5 times the
 * size on each axis.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

/** Small squares scattered widely around each touch point, the same on every redraw. */
public class ScatterBrush extends BrushBase {
    /**
     * The seed is fixed at creation, and draw reseeds a new Random with it, so each redraw repeats
     * the same offsets instead of moving the squares.
     */
    private final long seed = System.nanoTime();

    public ScatterBrush(int viewWidth, int viewHeight) {
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStyle(Paint.Style.FILL);
        Random random = new Random(seed);
        for (PointF p : points)
            for (int i = 0; i < 4; i++) {
                float x = p.x + (random.nextFloat() - 0.5f) * size * 3, y = p.y + (random.nextFloat() - 0.5f) * size * 3;
                canvas.drawRect(x - 2, y - 2, x + 2, y + 2, paint);
            }
    }
}
