/*
 * Saves EffectsActivity's result bitmap in the background, then closes the activity with a result
 * code. onPreExecute shows editingDialog. saveResult writes to savePath and calls
 * prepareOriginalImage on success. dismissProgress dismisses the dialog, sets RESULT_OK or
 * RESULT_CANCELED from saved, then finishes.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

class SaveCollageTask extends AsyncTask<Bitmap, Void, Void> {
    final EffectsActivity activity;
    /**
     * Starting true means a selection other than effect 1 still reports RESULT_OK.
     */
    private boolean saved = true;

    SaveCollageTask(EffectsActivity a) {
        this.activity = a;
    }

    protected Void saveResult(Bitmap... arg) {
        // Only effect 1 writes a file. With any other selection the activity closes without
        // saving. A failed write closes it with RESULT_CANCELED.
        if (this.activity.selectedEffect == 1) {
            Bitmap blurredBitmap = arg[0];
            saved = this.activity.saveBitmap(blurredBitmap, this.activity.savePath);
            if (saved)
                this.activity.prepareOriginalImage();
        }
        return null;
    }

    protected void dismissProgress(Void result) {
        if (this.activity.editingDialog != null) {
            this.activity.editingDialog.dismiss();
        }
        this.activity.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        this.activity.finish();
    }

    @Override
    protected Void doInBackground(Bitmap... arg) {
        return saveResult(arg);
    }

    @Override
    protected void onPostExecute(Void result) {
        dismissProgress(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.editingDialog.show();
    }
}
