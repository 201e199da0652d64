package net.zaltanix.PictureGridBuilder.path;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;

/**
 * Loads a frame file off the UI thread behind a progress dialog that cannot be cancelled.
 */
class LoadFrameTask extends AsyncTask<String, Void, Bitmap> {
    final StickerActivityPath activity;
    ProgressDialog progressDialog;

    LoadFrameTask(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    protected Bitmap loadFrame(String... strArr) {
        this.activity.loadFrameFile(strArr[0]);
        // The frame is applied by loadFrameFile as a side effect, so the result passed on is
        // always null.
        return null;
    }

    protected void onLoadFinished(Bitmap bitmap) {
        // progressDialog is created in onPreExecute, which runs before this.
        this.progressDialog.dismiss();
        this.activity.canvasView.invalidate();
    }

    @Override // android.os.AsyncTask
    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.loading_frame));
        // Not cancelable, so the user waits until onLoadFinished dismisses it.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override // android.os.AsyncTask
    protected Bitmap doInBackground(String... strArr) {
        Bitmap bitmapLoadFrame = loadFrame(strArr);
        return bitmapLoadFrame;
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Bitmap bitmap) {
        onLoadFinished(bitmap);
    }
}
