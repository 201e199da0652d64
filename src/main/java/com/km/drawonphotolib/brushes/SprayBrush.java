/*
 * Draws twelve 1.5-pixel dots for each recorded point, each at a random angle and at a random
 * distance up to the size.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.Random;

/** Fine dots sprayed around each touch point, the same on every redraw. */
public class SprayBrush extends BrushBase {
    /**
     * The seed is kept from creation, so draw replays the same Random sequence every time.
     */
    private final long seed = System.nanoTime();

    public SprayBrush() {
    }

    public SprayBrush(int viewWidth, int viewHeight) {
    }

    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStyle(Paint.Style.FILL);
        Random random = new Random(seed);
        for (PointF p : points)
            for (int i = 0; i < 12; i++) {
                // The distance is drawn uniformly rather than weighted by area, so dots crowd
                // towards each point.
                double a = random.nextDouble() * 2 * Math.PI, r = random.nextDouble() * size;
                canvas.drawCircle(p.x + (float) (r * Math.cos(a)), p.y + (float) (r * Math.sin(a)), 1.5f, paint);
            }
    }
}
