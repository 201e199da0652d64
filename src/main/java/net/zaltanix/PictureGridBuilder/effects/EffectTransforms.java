/*
 * Builds a mirrored copy of a bitmap: the source is drawn whole onto a new ARGB_8888 bitmap, then
 * one half is cut out, flipped by a matrix and drawn over the opposite half. The four public
 * methods only choose the axis and which half survives.
 */
package net.zaltanix.PictureGridBuilder.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;

/**
 * Mirror effects: one half of the image is copied, reflected, over the other half. The input is
 * left untouched and a new bitmap is returned.
 */
public class EffectTransforms {

    public static Bitmap applyLeft(Bitmap src) {
        return mirror(src, true, true);
    }

    public static Bitmap applyRight(Bitmap src) {
        return mirror(src, true, false);
    }

    public static Bitmap applyTop(Bitmap src) {
        return mirror(src, false, true);
    }

    public static Bitmap applyBottom(Bitmap src) {
        return mirror(src, false, false);
    }

    /** Keeps the first (left/top) or second (right/bottom) half and reflects it onto the other. */
    private static Bitmap mirror(Bitmap src, boolean horizontal, boolean keepFirst) {
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // The whole source goes down first, so the kept half and, on odd sizes, the middle column
        // or row keep their own pixels.
        canvas.drawBitmap(src, 0, 0, null);
        Rect half = horizontal
                ? (keepFirst ? new Rect(0, 0, w / 2, h) : new Rect(w - w / 2, 0, w, h))
                : (keepFirst ? new Rect(0, 0, w, h / 2) : new Rect(0, h - h / 2, w, h));
        Bitmap part = Bitmap.createBitmap(src, half.left, half.top, half.width(), half.height());
        Matrix m = new Matrix();
        if (horizontal) {
            m.setScale(-1, 1);
            // After the flip the part spans x from -w/2 to 0. Shifting by w puts it on the right
            // half, and shifting by w/2 puts it on the left. With w = 5 the part is 2 wide and
            // lands on columns 3 to 5 or 0 to 2, leaving column 2 as it was.
            m.postTranslate(keepFirst ? w : w / 2, 0);
        } else {
            m.setScale(1, -1);
            m.postTranslate(0, keepFirst ? h : h / 2);
        }
        canvas.drawBitmap(part, m, null);
        return out;
    }
}
