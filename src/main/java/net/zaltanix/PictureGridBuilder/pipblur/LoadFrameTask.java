/*
 * Adds the photo at the first path argument to the activity while a progress dialog is showing.
 * Afterwards it dismisses the dialog and redraws the blur view on the UI thread.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;

class LoadFrameTask extends AsyncTask<String, Void, Bitmap> {
    final PIPBlurActivity activity;
    ProgressDialog progressDialog;

    LoadFrameTask(PIPBlurActivity activity) {
        this.activity = activity;
    }

    protected void onPreExecute() {
        this.progressDialog = new ProgressDialog(this.activity);
        this.progressDialog.setMessage(this.activity.getString(R.string.loading_frame));
        // Not cancelable, so the user cannot back out while addPhoto runs.
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }

    @Override
    protected Bitmap doInBackground(String... paths) {
        // addPhoto runs off the UI thread. The returned bitmap is always null.
        activity.addPhoto(paths[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // progressDialog is created in onPreExecute, which always runs before this, so it is set
        // here.
        this.progressDialog.dismiss();

        this.activity.pipBlurView.invalidate();
    }
}
