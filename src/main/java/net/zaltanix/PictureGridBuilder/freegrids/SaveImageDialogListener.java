package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

/**
 * Choice 0 opens the effects editor on the selected image itself. Any other choice opens the
 * image_original file from the same folder, while savePath still holds the selected image's path.
 */
class SaveImageDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    SaveImageDialogListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String fpath = ((ImageItem)activity.selectedObject).getImagePath();
            activity.savePath = fpath;
            activity.openEffects(fpath);
        } else {
            String selectedpPath = ((ImageItem) activity.selectedObject).getImagePath();
            File ff = new File(selectedpPath);
            File ff1 = new File(ff.getParent());
            String originalFile = "";
            if (ff1.exists()) {
                String[] list = ff1.list();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        // The first listed name containing image_original wins, and File.list
                        // promises no order.
                        if (list[i].contains("image_original")) {
                            originalFile = list[i];
                            break;
                        }
                    }
                }
            }
            // Open the effects editor on the stored original image, or the current one without it
            activity.savePath = selectedpPath;
            activity.openEffects(originalFile.isEmpty() ? selectedpPath : ff1.getAbsolutePath() + File.separator + originalFile);
        }
    }
}
