/*
 * Collects one stroke's touches into a smoothed path and a point list. Drawing uses a paint that
 * newPaint builds from the DrawingObject settings and then hands to the style hook. Subclasses
 * either tune that paint or override draw to use the path or the points.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.view.MotionEvent;

import com.km.drawonphotolib.drawing.DrawingObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One stroke: the touch points become a smoothed path, drawn with a paint built from the
 * settings. Each brush changes the paint (style) or draws its own marks at the points (draw).
 */
public class BrushBase extends DrawingObject {
    protected final Path path = new Path();
    protected final List<PointF> points = new ArrayList<PointF>();
    private float lastX, lastY;

    public void handleTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            path.moveTo(x, y);
            break;
        case MotionEvent.ACTION_MOVE:
            // Example: with the last point at (0,0) and a touch at (10,4), the curve uses control
            // (0,0) and ends at (5,2), which rounds the corners between samples.
            path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
            break;
        case MotionEvent.ACTION_UP:
            path.lineTo(x, y);
            break;
        // Other action codes, including those for extra fingers, return here and record nothing.
        default:
            return;
        }
        points.add(new PointF(x, y));
        lastX = x;
        lastY = y;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, newPaint());
    }

    protected Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(cap);
        paint.setColor(color);
        paint.setStrokeWidth(size);
        // The hook runs last, so a brush's own cap, width or alpha overrides these defaults.
        style(paint);
        return paint;
    }

    /** Brush-specific paint changes. */
    protected void style(Paint paint) {
    }
}
