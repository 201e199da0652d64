package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

import java.io.File;

/**
 * Opens an image for the selected item. Choice 0 opens its own file, and other choices open a file
 * from the same folder.
 */
class ImageLoadClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    ImageLoadClickListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String originalName = "";
        if (which == 0) {
            String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
            this.activity.currentImagePath = imagePath;
            this.activity.openImage(imagePath);
            return;
        }
        String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
        File imageFile = new File(imagePath);
        File folder = new File(imageFile.getParent());
        // The first entry whose name contains "image_original" is used. If the folder is missing
        // or nothing matches, originalName stays empty.
        if (folder.exists()) {
            String[] names = folder.list();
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
        // currentImagePath keeps the selected file's path, while the file opened may be a different one
        // in that folder.
        this.activity.openImage(originalName.isEmpty() ? imagePath : folder.getAbsolutePath() + File.separator + originalName);
    }
}
