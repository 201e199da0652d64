/*
 * Holds the settings every brush shares, with defaults of white, size 15 and a round cap, and
 * leaves the drawing to subclasses. Colour and alpha live in one int, so the red, green, blue and
 * opacity getters all read it.
 */
package com.km.drawonphotolib.drawing;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A brush's settings (colour with its alpha, size, style, spacing, density, cap) and its drawing.
 * The brush panel hands one to its DrawingObjectListener; the canvas views copy these settings
 * into a fresh brush per stroke.
 */
public abstract class DrawingObject {
    protected int color = Color.WHITE;
    protected float size = 15f;
    protected int style;
    protected float spacing;
    protected int density;
    /**
     * Round by default. BrushBase gives it to every paint before a brush's style hook runs.
     */
    protected Paint.Cap cap = Paint.Cap.ROUND;

    public abstract void draw(Canvas canvas);

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public int getRed() {
        return Color.red(color);
    }

    public int getGreen() {
        return Color.green(color);
    }

    public int getBlue() {
        return Color.blue(color);
    }

    /** The alpha is the colour's own alpha. */
    public void setAlpha(int alpha) {
        // Replaces only the top byte: colour 0xFF112233 with alpha 128 becomes 0x80112233. Only
        // the low eight bits of alpha survive the shift.
        color = (color & 0x00FFFFFF) | (alpha << 24);
    }

    public void setStrokeWidth(float width) {
        size = width;
    }

    public int getSize() {
        // Truncates toward zero, so a width of 7.6 reads back as 7.
        return (int) size;
    }

    public void setBrushStyle(int style) {
        this.style = style;
    }

    public int getOpacity() {
        return Color.alpha(color);
    }

    public int getStyle() {
        return style;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
    }

    public float getSpacing() {
        return spacing;
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public int getDensity() {
        return density;
    }

    public void setStrokeCap(Paint.Cap cap) {
        this.cap = cap;
    }
}
