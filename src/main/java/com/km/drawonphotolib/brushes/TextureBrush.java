/*
 * Replaces the stroke's fill with a 6 by 6 tile repeated on both axes, so the brush colour shows
 * only as hatching.
 */
package com.km.drawonphotolib.brushes;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;

/** A stroke filled with diagonal hatching in the brush colour. */
public class TextureBrush extends BrushBase {
    public TextureBrush(int viewWidth, int viewHeight) {
    }

    @Override
    protected void style(Paint paint) {
        Bitmap tile = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 6; i++) {
            tile.setPixel(i, i, color);
            // Two neighbouring pixels are set per row along the diagonal, and the modulo wraps the
            // last one to column 0 so the tiles join without a seam.
            tile.setPixel((i + 1) % 6, i, color);
        }
        paint.setShader(new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
    }
}
