/*
 * Writes one bitmap to a file path in the background through EffectsActivity.saveBitmap, then
 * frees it on the UI thread. doInBackground passes to applyAndSave, which keeps the bitmap in a
 * field so that onPostExecute, through releaseBitmap, can recycle it once the write has returned.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.os.AsyncTask;

class BitmapSaveTask extends AsyncTask<Bitmap, Void, Void> {
    Bitmap bitmap;
    final EffectsActivity activity;
    String path;

    public BitmapSaveTask(EffectsActivity a, String p) {
        this.activity = a;
        this.path = p;
    }

    protected Void applyAndSave(Bitmap... bitmapArr) {
        this.bitmap = bitmapArr[0];
        this.activity.saveBitmap(this.bitmap, this.path);
        return null;
    }

    /**
     * Recycling frees the pixel memory, so the caller must not draw this bitmap after executing
     * the task.
     */
    protected void releaseBitmap(Void result) {
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Bitmap... bitmapArr) {
        return applyAndSave(bitmapArr);
    }

    @Override
    protected void onPostExecute(Void result) {
        releaseBitmap(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
