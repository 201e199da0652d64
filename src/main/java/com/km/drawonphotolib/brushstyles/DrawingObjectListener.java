package com.km.drawonphotolib.brushstyles;

/** Receives the brush object built by the brush panel. */
public interface DrawingObjectListener {
    void onDrawingObjectChanged(Object drawingObject);
}
