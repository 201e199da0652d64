/*
 * On dialog confirm, moves the collage file into a folder under external storage named by the
 * image_path string, creating the folder if needed and keeping the file name. When File.renameTo
 * succeeds, it broadcasts a media-scan request for the new file so the gallery can list it, and it
 * shows a toast. The activity finishes in either case.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;

import net.zaltanix.PictureGridBuilder.R;

class MoveToGalleryListener implements DialogInterface.OnClickListener {
    final CollageEditingActivity activity;

    MoveToGalleryListener(CollageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	File collageFile = new File(activity.collagePath);
    	
        File destination = new File(Environment.getExternalStorageDirectory().toString() + activity.getString(R.string.image_path));
        if (!destination.exists())
            destination.mkdirs();

        destination = new File(destination, collageFile.getName());

        // renameTo returns false instead of throwing, so failure just skips the scan and the
        // toast.
        if (collageFile.renameTo(destination)) {
            Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri contentUri = Uri.fromFile(destination);
            mediaScanIntent.setData(contentUri);
            activity.sendBroadcast(mediaScanIntent);
            Toast.makeText(
                    activity, "Your Photo moved to Gallery. You can view it in your Camera Gallery in few minutes.",
                    Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
