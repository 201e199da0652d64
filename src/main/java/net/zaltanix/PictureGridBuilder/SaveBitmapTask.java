/*
 * Writes a bitmap from StickerActivity to external storage as a PNG off the UI thread. The target
 * path is fixed in the constructor from the external storage directory, the image_path string and
 * a timestamped file name. onPreExecute shows the activity's saving dialog, and doInBackground
 * trims the transparent border and compresses the bitmap. onPostExecute then dismisses the dialog,
 * shows a success or disk space message and recycles the bitmap. The saved flag carries the
 * outcome from the background step to the UI step.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.FileOutputStream;

public class SaveBitmapTask extends AsyncTask<Void, Void, Void> {
    final StickerActivity activity;
    String filePath;
    /**
     * Stays false unless compress reports success, so a recycled bitmap or any exception ends in
     * the disk space toast.
     */
    boolean saved = false;
    File outputFile;
    Bitmap bitmap;

    public SaveBitmapTask(StickerActivity activity, Bitmap bmp) {
        this.activity = activity;

        // The parts are joined by plain concatenation, so image_path must supply the path
        // separators around the file name.
        String collagePath = Environment.getExternalStorageDirectory()
                .toString() + activity.getString(R.string.image_path)
                + StickerActivity.createTimestampFileName();
        filePath = collagePath;
        outputFile = new File(collagePath);
        bitmap = bmp;
    }

    protected Void saveBitmap(Void... uri) {
        // A bitmap that is already recycled is skipped entirely, which leaves saved false.
        if (!bitmap.isRecycled()) {
            bitmap = activity.trimTransparentBorder(bitmap);
            // The result of mkdirs is not checked. A folder that cannot be made shows up as an
            // exception from FileOutputStream, caught below.
            outputFile.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(outputFile)) {
                // PNG is lossless, so compress ignores the quality value of 90.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
            } catch (Exception e) {             
                e.printStackTrace();
                saved = false;
            }           
        }
        return null;
	}

    protected void showResult(Void result) {
        activity.savingDialog.dismiss();
        if (saved) {
        	if(AdManager.isAdReady(activity.getApplication())){
        		AdManager.showAd();
        	}
            Toast.makeText(activity, activity.getString(R.string.collage_saved), Toast.LENGTH_LONG).show();
            if(AdManager.isAdReady(activity.getApplication())){
        		AdManager.showAd();
        	}
        } else {
            Toast.makeText(activity, activity.getString(R.string.disk_space), Toast.LENGTH_LONG).show();
        }
        // After trimming, this field refers to the trimmed bitmap, and that bitmap is the one
        // recycled and cleared here.
        if (bitmap != null) {
	        bitmap.recycle();
	        bitmap = null;
        }
        super.onPostExecute(result); 
    }

    @Override
    protected Void doInBackground(Void... params) {
        return saveBitmap(params);
    }

    @Override
    protected void onPostExecute(Void result) {
        showResult(result);
    }

    @Override
    protected void onPreExecute() {
        // Shown before the background work starts, and dismissed first thing in showResult.
        activity.savingDialog.show();
    }
}
