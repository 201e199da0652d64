/*
 * Dialog handler that sets the activity's savePath to the selected image's path. For button 0 it
 * does so directly; for any other button it first lists the image's folder, looking for a file
 * name containing image_original and stopping at the first match.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

class OriginalImageNameListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    OriginalImageNameListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String selectedPath = ((ImageItem)activity.selectedObject).getImagePath();
            activity.savePath = selectedPath;
        } else {
            String selectedPath = ((ImageItem)activity.selectedObject).getImagePath();
            File imageFile = new File(selectedPath);
            File folder = new File(imageFile.getParent());
            String originalFile = "";
            if (folder.exists()) {
                String[] names = folder.list();
                if (names != null && names.length > 0) {
                    for (int i = 0; i < names.length; i++) {
                        // The match is a substring test, so both image_original.png and
                        // copy_image_original.jpg qualify; the order of names is whatever
                        // File.list returns.
                        if (names[i].contains("image_original")) {
                            originalFile = names[i];
                            break;
                        }
                    }
                }
            }
            activity.savePath = selectedPath;
        }
    }
}
