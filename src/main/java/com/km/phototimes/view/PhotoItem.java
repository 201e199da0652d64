/*
 * Holds a bitmap placed by a centre, a scale per axis and a rotation in radians, stored as an
 * axis-aligned box that draw fills and containsPoint tests. On its first call, layout sets that
 * transform from its arguments. Later calls reuse the stored transform and pull items that drifted
 * off screen back toward it. applyPose replaces the transform from a Pose. Screen limits come from
 * display metrics read at construction and on each layout.
 */
package com.km.phototimes.view;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;

public class PhotoItem {

    private int margin = 12;
    protected boolean firstLayout = true;
    private Bitmap bitmap;
    private int maxDimension;
    private int minDimension;

    protected float centerX;
    protected float centerY;
    protected float scaleX;
    protected float scaleY;
    protected float rotation;
    private float left;
    private float top;
    private float right;
    private float bottom;
    private boolean visible;

    private int bitmapWidth;
    private int bitmapHeight;

    private int flags = 1;
    private int alpha = 255;
    private int color = Color.WHITE;
    private Paint paint = new Paint();
    private int rotationIndex = 0;

    public PhotoItem(Bitmap bitmap, Resources res) {
        this.bitmap = bitmap;
        firstLayout = true;
        updateScreenSize(res);
    }

    private void updateScreenSize(Resources res) {
        DisplayMetrics metrics = res.getDisplayMetrics();
        // maxDimension takes the larger screen side in landscape and the smaller in portrait, so a
        // 1080x1920 portrait screen gives maxDimension 1080 and minDimension 1920; layout uses
        // them as its horizontal and vertical limits.
        maxDimension = res.getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? Math.max(metrics.widthPixels, metrics.heightPixels)
                : Math.min(metrics.widthPixels, metrics.heightPixels);


        minDimension = res.getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE ? Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);
    }


    private boolean setTransform(float posX, float posY, float scaleX, float scaleY, float angle) {
        // Integer division halves the bitmap size before scaling, so a 101-pixel width at scale 2
        // gives a half width of 100, not 101.
        float halfWidth = bitmapWidth / 2 * scaleX;
        float halfHeight = bitmapHeight / 2 * scaleY;


        this.centerX = posX;
        this.centerY = posY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = angle;
        this.left = posX - halfWidth;
        this.top = posY - halfHeight;
        this.right = halfWidth + posX;
        this.bottom = halfHeight + posY;

        return true;
    }


    public void layout(Resources res, float cx, float cy, float objectSide) {
        updateScreenSize(res);
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();

        float x = cx;
        float y = cy;

        float scaleX = objectSide;
        float scaleY = objectSide;

        // Only the first layout uses cx, cy and objectSide; later calls ignore them.
        if (firstLayout) {
            float randomScale = (float) ((float) Math.max(maxDimension, minDimension) / Math.max(bitmapWidth, bitmapHeight)
                    * Math.random() * 0.3 + 0.2);
            firstLayout = false;
        } else {
            x = centerX;
            y = centerY;
            scaleX = this.scaleX;
            scaleY = this.scaleY;


            // If the box's right edge lies left of 100, its centre moves to x 100; if its left
            // edge lies past maxDimension - 100, the centre moves there. The vertical check does
            // the same with minDimension, so right 40 puts x at 100.
            if (right < 100.0F) {
                x = 100.0F;
            } else if (left > (maxDimension - 100.0F)) {
                x = maxDimension - 100.0F;
            }


            if (bottom < 100.0F) {
                y = 100.0F;
            } else if (top > (minDimension - 100.0F)) {
                y = minDimension - 100.0F;
            }
        }
        // Passing 0 resets the rotation on every layout.
        setTransform(x, y, scaleX, scaleY, 0);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void draw(Canvas canvas) {

        paint.setAlpha(alpha);
        canvas.save();

        float centerX = (right + left) / 2;
        float centerY = (bottom + top) / 2;

        if (bitmap != null) {

            Rect rectF = new Rect((int) left, (int) top, (int) right, (int) bottom);

            canvas.translate(centerX, centerY);
            // Rotation is stored in radians and converted to degrees here, turning about the box
            // centre, so 1.5708 becomes 90 degrees.
            canvas.rotate(rotation * 180 / 3.1415927f);
            canvas.translate(-centerX, -centerY);

            canvas.drawBitmap(bitmap, null, rectF, paint);
        }
        canvas.restore();
    }

    public boolean applyPose(Pose item) {
        float itemScaleX;
        float uniformscale;
        // flags starts at 1 and nothing here changes it, so bit 2 is clear and both scales come
        // from getWidthScale.
        if ((flags & 2) != 0) {
            itemScaleX = item.getHeightScale();
            uniformscale = item.getUniformScale();
        } else {
            itemScaleX = item.getWidthScale();
            uniformscale = item.getWidthScale();
        }

        return setTransform(item.getX(), item.getY(), itemScaleX, uniformscale,
                item.getAngle());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean containsPoint(float x, float y) {
        // Tests the unrotated box with inclusive edges, so the drawn corners of a rotated item can
        // fall outside it.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }


    public float getScaleX() {
        return scaleX;
    }


    public float getScaleY() {
        return scaleY;
    }


    public float getRotation() {
        return rotation;
    }

    public boolean isVisible() {
        return visible;
    }


    public void recycle() {
        // Drops only this reference and asks for a collection; Bitmap.recycle is not called here.
        if (bitmap != null) {
            bitmap = null;
            System.gc();
        }
    }
}
