/*
 * Runs once after the first layout pass. It unregisters itself, lays out the grid at the sticker
 * view's measured size, and installs a brush drawing with the saved color, stroke width 15 and the
 * default style. Waiting for layout ensures the measured sizes are real rather than 0.
 */
package com.km.fotogrids;

import android.graphics.Color;
import android.view.ViewTreeObserver;

import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

class DrawingSetupListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final GridCollageStickerActivity activity;

    DrawingSetupListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onGlobalLayout() {
        // Removing the listener first keeps later layout passes from rebuilding the grid and
        // replacing the brush.
        activity.stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        int dispWidth = activity.stickerView.getMeasuredWidth();
        int dispHeight = activity.stickerView.getMeasuredHeight();
        activity.applyGridLayout(dispWidth, dispHeight);
        BrushDrawing d = new BrushDrawing();
        d.setColor(ColorHelper.getSavedColor(activity));
        d.setStrokeWidth(15.0f);
        d.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
        // Alpha comes from the saved color's top byte; for example, 0x80FF0000 gives 128.
        d.setAlpha(Color.alpha(ColorHelper.getSavedColor(activity)));
        activity.stickerView.setDrawingObject(d);
        activity.stickerView.invalidate();
    }
}
