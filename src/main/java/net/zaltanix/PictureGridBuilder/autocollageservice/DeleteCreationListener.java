/*
 * Dialog handler that deletes the file at the activity's collagePath. It shows a toast only when
 * File.delete reports success and closes the activity whether or not the deletion worked.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteCreationListener implements DialogInterface.OnClickListener
{
    final CollageEditingActivity activity;

    DeleteCreationListener(CollageEditingActivity collageEditingActivity) {
        this.activity = collageEditingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    	File f = new File(activity.collagePath);
        if (f.delete()) {
            Toast.makeText(activity, "Creation deleted.", Toast.LENGTH_SHORT).show();
        }
        activity.finish();
    }
}
