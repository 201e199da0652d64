/*
 * Applies the activity's selected filter to its source bitmap in the background, showing the
 * progress dialog before the work starts and dismissing it afterward. Only a selected sticker that
 * is an EffectView receives the filtered bitmap. The sticker view is redrawn whether or not a
 * filter was applied.
 */
package com.km.fotogrids;

import android.os.AsyncTask;

import com.km.fotogrids.view.EffectView;

class ApplyEffectTask extends AsyncTask<Void, Void, Void> {
    final GridCollageStickerActivity activity;

    ApplyEffectTask(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    protected Void applyEffect(Void... params) {
        if (activity.sourceBitmap != null) {
            // Nothing happens without a source bitmap, and the task still completes and dismisses
            // the dialog.
            activity.filterPreview.setSourceBitmap(activity.sourceBitmap);
            // The double negative means the sticker is non-null and is an EffectView.
            if (!(activity.selectedSticker == null || !(activity.selectedSticker instanceof EffectView))) {
                activity.selectedSticker.setBitmap(
                    activity.filterPreview.applyFilter(activity.selectedFilter, "0"));
            }
        }
        return null;
    }

    protected void onEffectApplied(Void result) {
        activity.progressDialog.dismiss();
        activity.stickerView.invalidate();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return applyEffect(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onEffectApplied(result);
    }

    /**
     * This overrides AsyncTask's hook even without the annotation, so it runs on the UI thread
     * before doInBackground.
     */
    protected void onPreExecute() {
        activity.progressDialog.setMessage("Applying Effect...");
        activity.progressDialog.show();
    }
}
