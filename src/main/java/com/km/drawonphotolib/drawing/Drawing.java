package com.km.drawonphotolib.drawing;

/** A brush's settings as the PIP screen reads them (every DrawingObject). */
public interface Drawing {
    int getColor();

    int getAlpha();

    int getSize();

    int getBrushStyle();

    int getOpacity();
}
