/*
 * Per-pixel filters. Each reads the source into an int array, rewrites every ARGB value while
 * keeping its alpha, and builds a fresh ARGB_8888 bitmap of the same size from it.
 */
package net.zaltanix.PictureGridBuilder.image;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Photo filters of the effects screen. Each returns a new bitmap and leaves the input untouched.
 */
public class ImageFilters {

    public static Bitmap grayscale(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            // gray weights the channels 0.299, 0.587 and 0.114, the Rec. 601 luma weights.
            int y = gray(p[i]);
            p[i] = Color.argb(Color.alpha(p[i]), y, y, y);
        }
        return toBitmap(src, p);
    }

    public static Bitmap sepia(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int r = Color.red(p[i]), g = Color.green(p[i]), b = Color.blue(p[i]);
            // The usual sepia matrix. Sums over 255 are clamped, so white gives (345, 307, 239)
            // before clamping and (255, 255, 239) after.
            p[i] = Color.argb(Color.alpha(p[i]), clamp(0.393 * r + 0.769 * g + 0.189 * b),
                    clamp(0.349 * r + 0.686 * g + 0.168 * b), clamp(0.272 * r + 0.534 * g + 0.131 * b));
        }
        return toBitmap(src, p);
    }

    /** Warm, faded colours: lifted shadows, reds kept, blues lowered. */
    public static Bitmap vintage(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            int r = Color.red(p[i]), g = Color.green(p[i]), b = Color.blue(p[i]);
            // Example: black becomes (40, 30, 20) and white becomes (255, 234, 173).
            p[i] = Color.argb(Color.alpha(p[i]), clamp(r * 0.9 + 40), clamp(g * 0.8 + 30), clamp(b * 0.6 + 20));
        }
        return toBitmap(src, p);
    }

    public static Bitmap invert(Bitmap src) {
        int[] p = pixels(src);
        for (int i = 0; i < p.length; i++) {
            p[i] = Color.argb(Color.alpha(p[i]), 255 - Color.red(p[i]), 255 - Color.green(p[i]),
                    255 - Color.blue(p[i]));
        }
        return toBitmap(src, p);
    }

    /** Pencil sketch: white paper, dark lines where the brightness changes. */
    public static Bitmap sketch(Bitmap src) {
        int w = src.getWidth(), h = src.getHeight();
        int[] p = pixels(src);
        int[] out = new int[p.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int g = gray(p[y * w + x]);
                // Only the right and lower neighbours are compared; in the last column or row that
                // difference is 0, so the other axis alone decides.
                int dx = x + 1 < w ? Math.abs(g - gray(p[y * w + x + 1])) : 0;
                int dy = y + 1 < h ? Math.abs(g - gray(p[(y + 1) * w + x])) : 0;
                // Each unit of brightness step darkens the pixel by 4: a step of 10 gives 215, and
                // steps of 64 or more give 0.
                int v = clamp(255 - 4 * Math.max(dx, dy));
                out[y * w + x] = Color.argb(Color.alpha(p[y * w + x]), v, v, v);
            }
        }
        return toBitmap(src, out);
    }

    private static int gray(int c) {
        return clamp(0.299 * Color.red(c) + 0.587 * Color.green(c) + 0.114 * Color.blue(c));
    }

    private static int clamp(double v) {
        // Rounds to the nearest integer inside 0..255, so 127.5 becomes 128 and -3 becomes 0.
        return v < 0 ? 0 : v > 255 ? 255 : (int) Math.round(v);
    }

    private static int[] pixels(Bitmap src) {
        int[] p = new int[src.getWidth() * src.getHeight()];
        // The stride equals the width, so row y starts at index y * width, as sketch indexes it.
        src.getPixels(p, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        return p;
    }

    private static Bitmap toBitmap(Bitmap src, int[] p) {
        return Bitmap.createBitmap(p, src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
    }
}
