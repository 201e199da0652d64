/*
 * Saves a rendered collage bitmap as a PNG on external storage in the background. The constructor
 * fixes the output path from the storage root, the image_path string resource and a timestamped
 * file name. doInBackground crops transparent edges and writes the file, recording success in
 * saved. onPostExecute dismisses the saving dialog, shows an ad first when one is ready and the
 * save worked, reports the result by toast, and recycles the bitmap.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdClient;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.R;

public class SaveCollageTask extends AsyncTask {
    final FreeGridsActivity activity;
    String outputPath;
    File outputFile;
    boolean saved = false;
    Bitmap bitmap;

    public SaveCollageTask(FreeGridsActivity activity, Bitmap bitmap) {
        this.activity = activity;
        outputPath = Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path) + FreeGridsActivity.timestampFileName();
        outputFile = new File(outputPath);
        this.bitmap = bitmap;
    }

    protected Void saveBitmap(Void... noName) {
        // A recycled bitmap is skipped, leaving saved false, so the disk-space message is shown.
        if (!bitmap.isRecycled()) {
            bitmap = activity.cropTransparent(bitmap);

            outputFile.getParentFile().mkdirs();
            try (FileOutputStream outStream = new FileOutputStream(outputFile)) {
                // PNG is lossless, so the quality value 90 is ignored; compress returning false
                // also counts as a failed save.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                outStream.flush();
                outStream.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                saved = false;
            }
        }
        return null;
    }

    protected void showSaveResult(Void result) {
        activity.savingDialog.dismiss();

        if (saved) {
            if (AdClient.isAdReady(activity.getApplication())) {
               AdClient.showAd();
            }
            Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        super.onPostExecute(result);
    }
    @Override
    protected Object doInBackground(Object[] params) {
        return saveBitmap();
    }
    @Override
    protected void onPostExecute(Object o) {
        showSaveResult((Void) o);
    }
    @Override
    protected void onPreExecute() {
        activity.savingDialog.show();
    }
}
