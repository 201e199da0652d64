/*
 * Saves a bitmap as a PNG in external storage while saveDialog is shown. The background step crops
 * the bitmap with cropToContent, creates the parent folders and writes the file, keeping the
 * outcome in saved. The UI step dismisses the dialog, may show an ad, reports success or a disk
 * space message, and recycles the bitmap.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.R;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    final StickerActivityPath activity;
    Bitmap bitmap;
    File outputFile;
    String outputPath;
    boolean saved = false;

    public SaveImageTask(StickerActivityPath activity, Bitmap bitmap) {
        this.activity = activity;
        // The output path is fixed here: external storage root, then the image_path string, then
        // timestampFileName().
        this.outputPath = Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path) + StickerActivityPath.timestampFileName();
        this.outputFile = new File(this.outputPath);
        this.bitmap = bitmap;
    }

    protected Void saveBitmap(Void... params) {
        // A recycled bitmap is skipped, so saved stays false and the disk space message is shown.
        if (!this.bitmap.isRecycled()) {
            this.bitmap = this.activity.cropToContent(this.bitmap);
            // The mkdirs result is not checked. If the folders are missing, FileOutputStream
            // throws and the catch sets saved to false.
            this.outputFile.getParentFile().mkdirs();
            try (FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile)) {
                // PNG is lossless, so Android ignores the quality value 90.
                this.saved = this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while opening or writing, such as a full disk, ends here and is
                // reported as the disk space message.
                this.saved = false;
            }
        }
        return null;
    }

    protected void onSaveFinished(Void result) {
        this.activity.saveDialog.dismiss();
        if (this.saved) {
            if (AdManager.shouldShowAd(this.activity.getApplication())) {
                AdManager.showAd();
            }
            Toast.makeText(this.activity, this.activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.activity, this.activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
        }
        // Recycled on the UI thread after the toast. This is the bitmap returned by cropToContent.
        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        this.activity.saveDialog.show();
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        onSaveFinished(result);
    }
}
