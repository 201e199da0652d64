package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

import java.io.File;

/**
 * Opens an image for the selected item. Choice 0 opens its own file, and other choices open a file
 * from the same folder.
 */
class ImageLoadClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    ImageLoadClickListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        String str = "";
        if (i == 0) {
            String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
            this.activity.currentImagePath = imagePath;
            this.activity.openImage(imagePath);
            return;
        }
        String imagePath2 = ((ImageItem) this.activity.selectedItem).getImagePath();
        File file = new File(imagePath2);
        File file2 = new File(file.getParent());
        // The first entry whose name contains "image_original" is used. If the folder is missing
        // or nothing matches, str stays empty.
        if (file2.exists()) {
            String[] strArrList = file2.list();
            if (strArrList != null && strArrList.length > 0) {
                int i2 = 0;
                while (true) {
                    if (i2 >= strArrList.length) {
                        break;
                    }
                    if (strArrList[i2].contains("image_original")) {
                        str = strArrList[i2];
                        break;
                    }
                    i2++;
                }
            }
        }
        this.activity.currentImagePath = imagePath2;
        // currentImagePath keeps the selected file's path, while the file opened may be a different one
        // in that folder.
        this.activity.openImage(str.isEmpty() ? imagePath2 : file2.getAbsolutePath() + File.separator + str);
    }
}
