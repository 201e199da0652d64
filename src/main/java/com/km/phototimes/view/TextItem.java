/*
 * Holds a text string positioned by a centre, a scale and a rotation, with a box whose width comes
 * from the measured text. applyPose passes its values to place, which accepts only a pose whose
 * box still reaches the band 100 pixels inside the maxWidth by maxHeight area. draw then renders
 * the text rotated about the box centre.
 */
package com.km.phototimes.view;

import android.graphics.Canvas;
import android.graphics.Paint;

public class TextItem  {


    private float x;
    private float y;

    private float left, top, right, bottom;

    private int width ;
    private int height ;

    private int flags ;
    public int color ;
    public String text;

    private float textSize;
    private int maxWidth;
    private int maxHeight;

    private float scaleX;
    private float scaleY;
    private float rotation;
    private Paint paint = new Paint();


    private boolean place(float posX, float posY, float scaleX, float scaleY, float angle) {
        float halfWidth = width / 2 * scaleX;
        float halfHeight = height / 2 * scaleY;

        float p_left  = posX - halfWidth;
        float p_top = posY - halfHeight;
        float p_right = halfWidth + posX;
        float p_bottom = halfHeight + posY;


        boolean ret = false;
        // A rejected pose changes nothing and returns false, so the item keeps its last accepted
        // place; with maxWidth 1000, a left of 950 is refused.
        if (!(((p_left) > (maxWidth - 100)) ||
                ((p_right) < 100) ||
                ((p_top) > (maxHeight - 100)) ||
                ((p_bottom) < 100))) {
            this.x = posX;
            this.y = posY;
            this.scaleX = scaleX;
            this.scaleY = scaleY;
            this.rotation = angle;
            this.left  = p_left;
            this.top = p_top;
            // Text size is textSize times scaleX, falling back to scaleY and then to 1 when a
            // scale is zero; textSize 20 with scaleX 0 and scaleY 1.5 gives 30.
            getPaint().setTextSize(textSize * ((scaleX == 0) ? ((scaleY == 0) ? 1 : scaleY) : scaleX));
            // right is set to left plus the measured text width rather than the half-width edge,
            // so hit tests follow the drawn text.
            this.right = this.left  + getPaint().measureText(text);
            this.bottom = p_bottom;
            ret = true;
        }


        return ret;
    }

    public float getX() {
        return this.x;
    }


    public void draw(Canvas canvas) {

        canvas.save();

        float cx = (right + left) / 2;
        float cy = (bottom + top) / 2;

        getPaint().setColor(color);
        right = left + getPaint().measureText(text);

        canvas.translate(cx, cy);
        canvas.rotate(rotation * 180 / 3.1415927f);
        canvas.translate(-cx, -cy);

        // drawText treats the y value as the baseline, so the text sits above bottom and its
        // descenders fall below it.
        canvas.drawText(text, left, bottom, getPaint());


        canvas.restore();
    }

    public boolean containsPoint(float ax, float ay) {
        if (ax >= left && ax <= right &&
                ay >= top && ay <= bottom) {
            return true;
        } else {
            return false;
        }
    }

    public float getY() {
        return this.y;
    }


    public float getScaleX() {
        return this.scaleX;
    }


    public float getScaleY() {
        return this.scaleY;
    }


    public float getRotation() {
        return this.rotation;
    }

    public boolean applyPose(Pose item) {
        float scaleX, scaleY;
        // flags is never assigned in this class and stays 0, so the width-scale branch runs and
        // both scales come from getWidthScale.
        if ((flags & 2) != 0) {
            scaleX = item.getHeightScale();
            scaleY = item.getUniformScale();
        } else {
            scaleX = item.getWidthScale();
            scaleY = item.getWidthScale();
        }
        return place(item.getX(), item.getY(), scaleX, scaleY, item.getAngle());
    }

    public Paint getPaint (){
        return paint;
    }
}
