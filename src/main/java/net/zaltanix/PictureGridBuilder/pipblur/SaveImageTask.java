/*
 * Writes a bitmap to external storage as a PNG in the background while the saving dialog is shown.
 * The target path is fixed at construction from the storage root, the app's image path string and
 * a timestamp name. onPostExecute dismisses the dialog. On success it shows an ad if one is loaded
 * and a saved toast. On failure it shows a disk space toast. It then recycles the bitmap.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.R;

public class SaveImageTask extends AsyncTask<Void, Void, Void> {
    Bitmap bitmap;
    File file;
    String filePath;
    boolean saved;

    final PIPBlurActivity activity;

    public SaveImageTask(PIPBlurActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.filePath = Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path) + PIPBlurActivity.timestampName();
        this.file = new File(filePath);
        this.saved = false;
        this.bitmap = bitmap;
    }

    protected void onPreExecute() {
        activity.savingDialog.show();

    }

    @Override
    protected Void doInBackground(Void... params) {
        // A recycled bitmap is skipped, which leaves saved false, so the failure toast shows.
        if (!this.bitmap.isRecycled()) {
            this.bitmap = activity.cropToContent(this.bitmap);
            this.file.getParentFile().mkdirs();
            try (FileOutputStream fileOutputStream = new FileOutputStream(this.file)) {
                // PNG is lossless, so compress ignores the quality value 90.
                this.saved = this.bitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
                this.saved = false;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        activity.savingDialog.dismiss();

        if (this.saved) {
            if (AdManager.isLoaded(activity.getApplication())) {
                AdManager.show();
            }
            Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
        }

        if (this.bitmap != null) {
            this.bitmap.recycle();
            this.bitmap = null;
        }
        super.onPostExecute(result);
    }
}
