/*
 * Custom view that draws one bitmap scaled to fit and keeping its aspect ratio; the matrix is
 * recomputed on every draw, so size changes are followed.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the photo being edited on the effects screen, fitted and centred in the view.
 */
public class EffectsView extends View {
    private Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Matrix matrix = new Matrix();

    public EffectsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // getBitmap returns this same object. The filters return new bitmaps, so a filtered result
        // shows only after it is passed here.
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A recycled bitmap cannot be drawn, so it is skipped like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // CENTER scales uniformly and centres: a 1000x500 bitmap in a 500x500 view becomes
        // 500x250, with 125 px left above and below.
        matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
