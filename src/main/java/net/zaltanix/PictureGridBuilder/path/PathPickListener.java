package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;

import java.io.File;

/**
 * Dialog choice handler that stores the selected item's image path on the activity.
 */
class PathPickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;

    PathPickListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        // Choice 0 takes the path as it is, with no folder scan.
        if (i == 0) {
            String imagePath = ((ImageItem) this.activity.selectedItem).getImagePath();
            this.activity.currentImagePath = imagePath;
            return;
        }
        String imagePath2 = ((ImageItem) this.activity.selectedItem).getImagePath();
        File file = new File(imagePath2);
        File file2 = new File(file.getParent());
        String str = "";
        if (file2.exists()) {
            // The folder is listed only if it exists. The first entry whose name contains
            // "image_original" is taken, and the scan stops there.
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
    }
}
