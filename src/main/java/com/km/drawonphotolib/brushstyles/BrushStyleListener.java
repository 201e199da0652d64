package com.km.drawonphotolib.brushstyles;

/** DrawingObjectListener under the PIP screen's name: the new brush arrives in onBrushChanged. */
public interface BrushStyleListener extends DrawingObjectListener {
    void onBrushChanged(Object brushObject);

    @Override
    default void onDrawingObjectChanged(Object drawingObject) {
        onBrushChanged(drawingObject);
    }
}
