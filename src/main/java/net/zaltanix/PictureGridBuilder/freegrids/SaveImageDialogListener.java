/*
 * Dialog handler that sets savePath to the selected image's path and opens the effects editor.
 * Button 0 edits the current image; any other button looks in the image's folder for a name
 * containing image_original and opens that file instead when one is found.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

class SaveImageDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;

    SaveImageDialogListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            String selectedPath = ((ImageItem)activity.selectedObject).getImagePath();
            activity.savePath = selectedPath;
            activity.openEffects(selectedPath);
        } else {
            String selectedPath = ((ImageItem) activity.selectedObject).getImagePath();
            File imageFile = new File(selectedPath);
            File folder = new File(imageFile.getParent());
            String originalFile = "";
            if (folder.exists()) {
                String[] names = folder.list();
                // names is null when the folder cannot be listed, and the loop keeps the first
                // match in the order File.list returns.
                if (names != null && names.length > 0) {
                    for (int i = 0; i < names.length; i++) {
                        if (names[i].contains("image_original")) {
                            originalFile = names[i];
                            break;
                        }
                    }
                }
            }
            // Open the effects editor on the stored original image, or the current one without it
            activity.savePath = selectedPath;
            activity.openEffects(originalFile.isEmpty() ? selectedPath : folder.getAbsolutePath() + File.separator + originalFile);
        }
    }
}
