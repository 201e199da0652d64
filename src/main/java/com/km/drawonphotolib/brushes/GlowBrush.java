/*
 * Draws the path twice: first a blurred band 1.5 times the size in the brush colour, then an
 * unblurred white line a third of the size on top.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/** A blurred halo in the brush colour around a white core. */
public class GlowBrush extends BrushBase {
    @Override
    public void draw(Canvas canvas) {
        Paint paint = newPaint();
        paint.setStrokeWidth(size * 1.5f);
        paint.setMaskFilter(new BlurMaskFilter(Math.max(1f, size / 2), BlurMaskFilter.Blur.NORMAL));
        canvas.drawPath(path, paint);
        // The mask filter is cleared so the white core stays sharp.
        paint.setMaskFilter(null);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(Math.max(1f, size / 3));
        canvas.drawPath(path, paint);
    }
}
