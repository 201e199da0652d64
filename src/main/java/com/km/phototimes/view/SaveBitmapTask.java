/*
 * Writes a bitmap as a PNG to a file under external storage in the background, showing the
 * activity's shared progress dialog while it runs. When the write finishes, it dismisses the
 * dialog, shows an ad or a toast depending on the outcome, and recycles the bitmap.
 */
package com.km.phototimes.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.R;

public class SaveBitmapTask extends AsyncTask<Void, Void, Void> {

    final FilmStripActivity activity;
    String filePath;
    File outputFile;
    Bitmap bitmap;

    boolean saved = false;


    public SaveBitmapTask(FilmStripActivity activity, Bitmap bitmap) {
        this.activity = activity;
        // The path is built in the constructor, on the calling thread, from the storage root, then
        // the image_path string, then the name from createFileName.
        filePath = Environment.getExternalStorageDirectory().toString()
                + activity.getString(R.string.image_path) + activity.createFileName();
        outputFile = new File(filePath);
        this.bitmap = bitmap;
    }

    protected Void saveImage(Void... params) {
        // A recycled bitmap is skipped and saved stays false, which leads to the disk-space
        // message.
        if (!bitmap.isRecycled()) {
            bitmap = activity.trimTransparent(bitmap);
            outputFile.getParentFile().mkdirs();
            try (FileOutputStream fOut = new FileOutputStream(outputFile)) {
                // PNG is lossless, so the quality of 90 is ignored; saved holds the result of
                // compress, and any exception sets it back to false.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut);
                fOut.flush();
                fOut.close();
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
        }
        return null;
    }

    protected void showResult(Void result) {
        activity.progressDialog.dismiss();

        if (saved) {
            if (AdManager.isAdAvailable(activity.getApplication()))
                AdManager.showAd();
            else
                Toast.makeText(activity, activity.getString(R.string.filmstrip_saved), Toast.LENGTH_LONG).show();

            if (AdManager.isAdAvailable(activity.getApplication())) {
                AdManager.showAd();
            }
        } else
            Toast.makeText(activity, activity.getString(R.string.filmstrip_disk_space), Toast.LENGTH_LONG).show();


        if (bitmap != null) {
            // After this call the bitmap can no longer be drawn, so callers must not reuse it.
            bitmap.recycle();
            bitmap = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveImage(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();

    }
}
