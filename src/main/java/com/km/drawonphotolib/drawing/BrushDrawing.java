package com.km.drawonphotolib.drawing;

import com.km.drawonphotolib.brushes.BrushBase;

/** The default brush: a plain round stroke. */
public class BrushDrawing extends BrushBase {
}
