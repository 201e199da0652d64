/*
 * Maps a filter index to one ImageFilters call and returns the filtered bitmap, or null.
 * onPreExecute shows applyingDialog. showResult dismisses that dialog and replaces effectsView's
 * bitmap only when the result is non-null.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.image.ImageFilters;

/**
 * Applies one filter to the activity's original bitmap off the UI thread, then shows the result in
 * effectsView.
 */
class FilterTask extends AsyncTask<Integer, Void, Bitmap> {
    final EffectsActivity activity;

    FilterTask(EffectsActivity a) {
        this.activity = a;
    }

    protected Bitmap applyFilter(Integer... arg) {
        Bitmap bitmap = null;
        // arg[0] is unboxed, so a null index throws. Index 0 returns null, which leaves the
        // displayed bitmap in place.
        int index = arg[0];
        if (index != 0) {
            // Every filter starts from originalBitmap, so filters never stack: choosing sepia
            // after grayscale starts again from the original.
            bitmap = this.activity.originalBitmap;
            if (bitmap != null) {
                // Indexes 1 to 5 pick grayscale, sepia, vintage, invert and sketch. Any other
                // nonzero index returns originalBitmap itself, which showResult then displays.
                switch (index) {
                    case 1:
                        try {
                            bitmap = ImageFilters.grayscale(bitmap);
                            break;
                        } catch (OutOfMemoryError oom) {
                            bitmap = null;
                            oom.printStackTrace();
                            break;
                        }
                    case 2:
                        try {
                            bitmap = ImageFilters.sepia(bitmap);
                            break;
                        } catch (OutOfMemoryError oom) {
                            bitmap = null;
                            oom.printStackTrace();
                            break;
                        }
                    case 3:
                        try {
                            bitmap = ImageFilters.vintage(bitmap);
                            break;
                        } catch (OutOfMemoryError e) {
                            bitmap = null;
                            e.printStackTrace();
                            break;
                        }
                    case 4:
                        try {
                            bitmap = ImageFilters.invert(bitmap);
                            break;
                        } catch (OutOfMemoryError oom) {
                            bitmap = null;
                            oom.printStackTrace();
                            break;
                        }
                    case 5:
                        try {
                            bitmap = ImageFilters.sketch(bitmap);
                            break;
                        } catch (OutOfMemoryError oom) {
                            bitmap = null;
                            oom.printStackTrace();
                            break;
                        }
                    default:
                        break;
                }
            }
        }
        return bitmap;
    }

    protected void showResult(Bitmap result) {
        if (this.activity.applyingDialog != null) {
            this.activity.applyingDialog.dismiss();
        }
        // A null result comes from index 0, a missing original or an out-of-memory error, and it
        // leaves effectsView untouched.
        if (result != null) {
            this.activity.effectsView.setBitmap(result);
            this.activity.effectsView.invalidate();
        }
    }

    @Override
    protected Bitmap doInBackground(Integer... arg) {
        return applyFilter(arg);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // applyingDialog must be non-null when execute() is called; only showResult checks it for
        // null.
        this.activity.applyingDialog.show();
    }
}
