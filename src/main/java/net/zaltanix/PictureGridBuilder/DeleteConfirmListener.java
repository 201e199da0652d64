/*
 * Deletes the file at ImageDisplayScreen.imagePath when the dialog button is clicked. A toast
 * appears only when the delete succeeds. The screen finishes whether or not the file was removed.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final ImageDisplayScreen screen;

    DeleteConfirmListener(ImageDisplayScreen parent) {
        this.screen = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (new File(this.screen.imagePath).delete()) {
            Toast.makeText(this.screen, this.screen.getString(R.string.creation_deleted), Toast.LENGTH_SHORT).show();
        }
        this.screen.finish();
    }
}
