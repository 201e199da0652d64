package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * Saves the edited image and closes the activity with a result.
 */
class SaveCollageTask extends AsyncTask<Bitmap, Void, Void> {
    final EffectsActivity activity;

    SaveCollageTask(EffectsActivity a) {
        this.activity = a;
    }

    protected Void saveResult(Bitmap... arg) {
        // Only effect 1 writes a file. With any other selection the activity closes without
        // saving.
        if (this.activity.selectedEffect == 1) {
            Bitmap blurredBitmap = arg[0];
            this.activity.saveBitmap(blurredBitmap, this.activity.savePath);
            this.activity.prepareOriginalImage();
        }
        return null;
    }

    protected void dismissProgress(Void result) {
        if (this.activity.editingDialog != null) {
            this.activity.editingDialog.dismiss();
        }
        // -1 is Activity.RESULT_OK.
        this.activity.setResult(-1);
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
