/*
 * AsyncTask that covers the screen with a non-cancelable progress dialog and runs
 * FreeGridsActivity.addPhoto for the first given path on a worker thread. It then closes the
 * dialog and redraws the grid on the UI thread.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;

/**
 * Puts the picked photo into the cell whose "+" was tapped (addPhoto runs off the UI thread), then
 * redraws.
 */
class LoadImageTask extends AsyncTask<String, Void, Void> {
    final FreeGridsActivity activity;
    ProgressDialog progressDialog;

    LoadImageTask(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Created on the UI thread before the work starts; onPostExecute dismisses it.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.loading_frame));
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected Void doInBackground(String... paths) {
        // Only the first argument is used; executing with no argument throws
        // ArrayIndexOutOfBoundsException on the worker thread.
        activity.addPhoto(paths[0]);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        progressDialog.dismiss();
        // Item changes do not redraw the view on their own, so this redraw is what shows the new
        // photo.
        activity.gridView.invalidate();
    }
}
