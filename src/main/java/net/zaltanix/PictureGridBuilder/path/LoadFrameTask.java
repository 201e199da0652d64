/*
 * Decodes an image file off the UI thread, scaled to half the measured view size, and places it as
 * a sticker. A non-cancelable progress dialog covers the work. The decoded bitmap and its path go
 * to placeSticker, and the view is redrawn even when decoding gave null.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

class LoadFrameTask extends AsyncTask<String, Void, Bitmap> {
    final StickerActivityPath activity;
    ProgressDialog progressDialog;
    String path;

    LoadFrameTask(StickerActivityPath activity) {
        this.activity = activity;
    }

    protected Bitmap loadFrame(String... paths) {
        // Only the decoding runs here; the photo is placed on the UI thread in onLoadFinished.
        this.path = paths[0];
        // With screenSize 1080x1600 the decode bounds are 540x800; integer division drops the odd
        // pixel, so a width of 1081 also gives 540.
        return BitmapLoader.decodeScaled(this.activity, this.path, this.activity.screenSize.x / 2, this.activity.screenSize.y / 2);
    }

    protected void onLoadFinished(Bitmap bitmap) {
        // Dismissed first so that the dialog closes whether or not decoding succeeded.
        this.progressDialog.dismiss();
        if (bitmap != null) {
            this.activity.placeSticker(this.path, bitmap);
        }
        this.activity.stickerView.invalidate();
    }

    @Override
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.loading_frame));
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        return loadFrame(paths);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        onLoadFinished(bitmap);
    }
}
