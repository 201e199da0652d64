package com.km.drawonphotolib.brushstyles;

/** DrawingObjectListener under the free-grids screen's name: the new brush arrives in onBrushSelected. */
public interface BrushSelectListener extends DrawingObjectListener {
    void onBrushSelected(Object brushObject);

    @Override
    default void onDrawingObjectChanged(Object drawingObject) {
        onBrushSelected(drawingObject);
    }
}
