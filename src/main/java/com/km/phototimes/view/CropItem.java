/*
 * Draws a photo clipped to a rectangle taken from four control points. Depending on
 * FilmStripStyle.borderStyle and FilmStripView.orientation, it then overlays a white stroke or a
 * frame bitmap stretched to that rectangle. setControlPoints must run before draw or contains,
 * because it builds the bounds that the clip path, the paints and the hit test all read.
 */
package com.km.phototimes.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.km.fotogrids.view.ControlPoint;

import java.util.List;

/**
 * A PhotoItem clipped to the rectangle spanned by four control points, with a border or frame
 * bitmap drawn over it depending on FilmStripStyle.borderStyle.
 */
public class CropItem extends PhotoItem {
    private Paint fillPaint;
    private Paint borderPaint;

    public ControlPoint topLeftPoint;
    public ControlPoint topRightPoint;
    public ControlPoint bottomRightPoint;
    public ControlPoint bottomLeftPoint;

    private float offsetX;
    private float offsetY;
    private Path clipPath;

    private float cornerRadius = 0;
    private Paint centerPaint;
    public RectF bounds;
    private String label;

    private String yearText = "2015";

    /**
     * The stroke is centred on the bounds edge and the clip removes its outer half, so a width of
     * 10 shows about 5 pixels inside the rectangle.
     */
    private float borderWidth = 10;

    public CropItem(Bitmap bitmap, Resources resources) {
        super(bitmap, resources);
        borderWidth = 10;
    }

    private void initBorderPaints() {
        fillPaint = new Paint();
        fillPaint.setColor(Color.WHITE);
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setColor(Color.WHITE);
    }

    private void initCenterPaint() {
        centerPaint = new Paint();
        centerPaint.setStyle(Paint.Style.STROKE);
        centerPaint.setColor(Color.BLUE);
        centerPaint.setStrokeWidth(2);
        // Sets the inherited centre fields from the bounds, so the bounds must already exist.
        centerX = bounds.centerX();
        centerY = bounds.centerY();
    }


    private void computeBounds() {
        // Each edge comes from a different point: left from topLeft.x, top from topRight.y, right
        // from bottomRight.x and bottom from bottomLeft.y. The points (0,0), (100,0), (100,50),
        // (0,50) give a rectangle of 0, 0, 100, 50.
        bounds = new RectF(topLeftPoint.x, topRightPoint.y,
                bottomRightPoint.x,
                bottomLeftPoint.y);
    }

    private void buildClipPath() {
        clipPath = new Path();
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
    }

    public RectF getBounds() {
        return bounds;
    }

    public void setControlPoints(Resources resources, List<ControlPoint> controlPoints,
                                 float offsetX, float offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // Expects at least four points in the order top-left, top-right, bottom-right,
        // bottom-left; with fewer, get throws IndexOutOfBoundsException.
        topLeftPoint = controlPoints.get(0);
        topRightPoint = controlPoints.get(1);
        bottomRightPoint = controlPoints.get(2);
        bottomLeftPoint = controlPoints.get(3);
        // Bounds are computed first because the clip path and the centre both read them.
        computeBounds();
        buildClipPath();
        initBorderPaints();
        initCenterPaint();
    }

    @Override
    public void draw(Canvas canvas) {
        // Saving and restoring keeps the clip from reaching items drawn later on the same canvas.
        canvas.save();


        if (clipPath != null) {
            canvas.clipPath(clipPath);
        }

        //Draw bitmap
        super.draw(canvas);

        //Draw a border around the item
        if (FilmStripStyle.borderStyle == 222) {
            canvas.drawRect(bounds, borderPaint);
        }

        if (FilmStripView.orientation == 22) {
            if (FilmStripStyle.borderStyle == 111) {
                canvas.drawBitmap(FilmStripView.horizontalFrame, null, bounds, borderPaint);
            }
        } else if (FilmStripView.orientation == 21) {
            if (FilmStripStyle.borderStyle == 111) {
                canvas.drawBitmap(FilmStripView.verticalFrame, null, bounds, borderPaint);
            }
        }

        canvas.restore();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Tests against the plain bounds rectangle; under RectF.contains, the left and top edges count
     * as inside while the right and bottom edges do not.
     */
    public boolean contains(float x, float y) {
        if (bounds.contains(x, y))
            return true;
        return false;
    }
}
