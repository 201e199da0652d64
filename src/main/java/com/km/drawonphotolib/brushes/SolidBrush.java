/*
 * Swaps the base round cap and join for flat ends and mitred corners.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Paint;

/** A plain stroke with flat ends and sharp corners. */
public class SolidBrush extends BrushBase {
    @Override
    protected void style(Paint paint) {
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setStrokeJoin(Paint.Join.MITER);
    }
}
