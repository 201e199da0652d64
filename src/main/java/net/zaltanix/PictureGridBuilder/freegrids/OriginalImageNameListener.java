package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

/**
 * Both choices point savePath at the selected image's own path. Choice 1 also scans that image's
 * folder for the first name containing image_original.
 */
class OriginalImageNameListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    OriginalImageNameListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String selectedpPath = ((ImageItem)activity.selectedObject).getImagePath();
            activity.savePath = selectedpPath;
        } else {
            String selectedpPath = ((ImageItem)activity.selectedObject).getImagePath();
            File ff = new File(selectedpPath);
            File ff1 = new File(ff.getParent());
            String originalFile = "";
            if (ff1.exists()) {
                String[] list = ff1.list();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        // This is a substring match. File.list gives no fixed order, so with
                        // several matches the one picked is not predictable.
                        if (list[i].contains("image_original")) {
                            originalFile = list[i];
                            break;
                        }
                    }
                }
            }
            activity.savePath = selectedpPath;
        }
    }
}
