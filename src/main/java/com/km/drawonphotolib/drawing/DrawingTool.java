package com.km.drawonphotolib.drawing;

/** A brush's settings as the free-grids screen reads them (every DrawingObject). */
public interface DrawingTool {
    int getBrushWidth();

    int getBrushHeight();

    float getRadius();

    int getAlphaValue();

    int getFlowAmount();
}
