/*
 * Dialog click listener that sets the activity's currentImagePath to the selected item's path for
 * every choice. For any choice other than 0, it also lists the image's folder and keeps the first
 * name containing image_original in originalName.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

import java.io.File;

class PathPickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    PathPickListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // selectedItem must be an ImageItem, or the cast throws ClassCastException.
            String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
            this.activity.currentImagePath = imagePath;
            return;
        }
        String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
        File imageFile = new File(imagePath);
        File folder = new File(imageFile.getParent());
        String originalName = "";
        if (folder.exists()) {
            String[] names = folder.list();
            // File.list returns null when the folder cannot be read, and the null check avoids a
            // NullPointerException in that case.
            if (names != null && names.length > 0) {
                int index = 0;
                while (true) {
                    if (index >= names.length) {
                        break;
                    }
                    if (names[index].contains("image_original")) {
                        originalName = names[index];
                        break;
                    }
                    index++;
                }
            }
        }
        this.activity.currentImagePath = imagePath;
    }
}
