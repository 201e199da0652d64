/*
 * Keeps one brush's colour as separate 0..255 channels plus a size; setColor splits a packed ARGB
 * int into the channels and getColor packs them back with the same shifts.
 */
package com.km.drawonphotolib.settings;

/** The last brush's values, handed to the next brush panel. */
public class BrushSettings {
    /**
     * alpha starts at 255, while the colour channels and size start at 0.
     */
    int red, green, blue, alpha = 255, size;

    public void setRed(int red) {
        this.red = red;
    }

    public void setGreen(int green) {
        this.green = green;
    }

    public void setBlue(int blue) {
        this.blue = blue;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setOpacity(int opacity) {
        this.alpha = opacity;
    }

    public void setColor(int color) {
        red = (color >> 16) & 0xFF;
        green = (color >> 8) & 0xFF;
        blue = color & 0xFF;
        alpha = color >>> 24;
    }

    public int getColor() {
        return (alpha << 24) | (red << 16) | (green << 8) | blue;
    }

    public int getSize() {
        return size;
    }
}
