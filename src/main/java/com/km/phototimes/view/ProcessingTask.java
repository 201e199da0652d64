package com.km.phototimes.view;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import net.zaltanix.PictureGridBuilder.R;

class ProcessingTask extends AsyncTask<Void, Void, Void> {

    final FilmStripActivity activity;

    ProgressDialog progressDialog;

    public ProcessingTask(FilmStripActivity activity) {
        this.activity = activity;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.processing));
        progressDialog.setCancelable(false);
    }


    /**
     * Runs off the UI thread through doInBackground, so it leaves the views alone; the dialog
     * stays up and cannot be cancelled until finish dismisses it.
     */
    protected Void process(Void... params) {
        return null;
    }

    /**
     * Runs on the UI thread after process returns: the mode is toggled here, where the views may
     * be changed, then items are refreshed and redrawn.
     */
    protected void finish(Void result) {
        activity.toggleMode();
        progressDialog.dismiss();
        activity.filmStrip.refreshItems();
        activity.filmStrip.invalidate();

        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return process(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        finish(result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.show();
        super.onPreExecute();
    }
}
