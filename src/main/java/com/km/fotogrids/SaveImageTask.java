/*
 * Writes a bitmap to a timestamped PNG under external storage and reports the outcome. The
 * constructor fixes the path. The background step crops the bitmap through the activity, creates
 * the parent folders and compresses the image to the file. The UI-thread step dismisses the
 * progress dialog, shows a success or disk-space toast and recycles the bitmap. The saved flag
 * carries the result from the worker thread to the UI thread.
 */
package com.km.fotogrids;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.R;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final GridCollageStickerActivity activity;
    Bitmap bitmap;
    String filePath;
    File outputFile;
    boolean saved = false;

    public SaveImageTask(GridCollageStickerActivity activity, Bitmap image) {
        this.activity = activity;
        // The path is the external storage root, then the image_path string, then a timestamp file
        // name, so the string resource must supply the separators.
        this.filePath = (Environment.getExternalStorageDirectory().toString() + this.activity.getString(R.string.image_path) + GridCollageStickerActivity.timestampFileName());
        this.outputFile = new File(this.filePath);
        this.bitmap = image;
    }

    protected Void saveInBackground(Void... params) {
        // If the bitmap is already recycled, nothing is written, saved stays false and the
        // disk-space message is shown.
        if (!this.bitmap.isRecycled()) {
            // Cropping replaces the field, so the bitmap recycled later is the cropped one.
            this.bitmap = activity.cropToContent(this.bitmap);
            outputFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(this.outputFile)) {
                // PNG is lossless, so the quality value 90 has no effect; compress returns false
                // if encoding fails.
                this.saved = this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including failing to open the file when mkdirs could not create
                // the folder, leads to the disk-space toast.
                this.saved = false;
            }
        }
        return null;
    }

    protected void onImageSaved(Void result) {
        activity.progressDialog.dismiss();
        if (this.saved) {
            if (AdManager.shouldShowAd(activity.getApplication())) {
                AdManager.showAd();
            }
            Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
            if (AdManager.shouldShowAd(activity.getApplication())) {
                AdManager.showAd();
            }
        } else {
            Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
        }
        // Recycling releases the pixel memory, so this bitmap must not be drawn after the task
        // finishes.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveInBackground(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onImageSaved(result);
    }

    protected void onPreExecute() {
        activity.progressDialog.setMessage(activity.getString(R.string.saving_image));
        activity.progressDialog.show();
    }
}
