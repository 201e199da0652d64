/*
 * Shades the stroke from its colour at the path's top-left bound to white at its bottom-right, and
 * CLAMP holds the end colours beyond that.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/** A stroke shading from the brush colour to white along its extent. */
public class GradientBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        RectF b = new RectF();
        path.computeBounds(b, true);
        // The added 1 keeps the two ends apart even for a single point or a flat stroke.
        paint.setShader(new LinearGradient(b.left, b.top, b.right + 1, b.bottom + 1, color, Color.WHITE,
                Shader.TileMode.CLAMP));
    }
}
