/*
 * Handles a dialog choice about the selected image by recording that image's path as the
 * activity's savePath. Button 0 records it at once. Any other button first scans the image's
 * folder for a file name containing "image_original".
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

class OriginalPathClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;

    OriginalPathClickListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // selectedItem must be an ImageItem. Otherwise the cast throws ClassCastException, and a
        // null item throws NullPointerException.
        if (which == 0) {
            activity.savePath = ((ImageItem) activity.selectedItem).getImagePath();
            return;
        }
        String path = ((ImageItem) activity.selectedItem).getImagePath();
        File imageFile = new File(path);
        // getParent returns null for a bare file name, and new File with a null string then throws
        // NullPointerException.
        File folder = new File(imageFile.getParent());
        String original = "";
        // Look for the saved original next to the edited image
        if (folder.exists()) {
            String[] names = folder.list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    if (name.contains("image_original")) {
                        original = name;
                        break;
                    }
                }
            }
        }
        // Every branch ends with savePath set to the selected image's path.
        activity.savePath = path;
    }
}
