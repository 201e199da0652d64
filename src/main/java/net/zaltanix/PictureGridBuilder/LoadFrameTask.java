/*
 * Calls StickerActivity.loadFrame in the background while a non-cancelable progress dialog,
 * created in onPreExecute, blocks input. The result passed on is always null. onFrameLoaded only
 * dismisses the dialog and redraws stickerView.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class LoadFrameTask extends AsyncTask<String, Void, Bitmap> {
    ProgressDialog dialog;
    final StickerActivity activity;

    LoadFrameTask(StickerActivity a) {
        this.activity = a;
    }

    protected Bitmap loadFrame(String... arg) {
        try {
            this.activity.loadFrame(arg[0]);
        } catch (Throwable th) {
        }
        return null;
    }

    protected void onFrameLoaded(Bitmap result) {
        this.dialog.dismiss();
        this.activity.stickerView.invalidate();
    }

    @Override
    protected Bitmap doInBackground(String... arg) {
        return loadFrame(arg);
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        onFrameLoaded(result);
    }

    @Override
    protected void onPreExecute() {
        this.dialog = new ProgressDialog(this.activity);
        this.dialog.setMessage(this.activity.getString(R.string.loading_frame));
        this.dialog.setCancelable(false);
        this.dialog.show();
    }
}
