package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;
import android.graphics.Path;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

import java.io.File;

/**
 * Handles the per-image options dialog. Choice 0 edits the image, 1 removes it and 2 starts
 * cut-paste.
 */
class ImageOptionsClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;
    final CollageItem item;
    final Object sticker;
    final Path outline;

    ImageOptionsClickListener(StickerActivityPath stickerActivityPath, CollageItem collageItem, Object obj, Path path) {
        this.activity = stickerActivityPath;
        this.item = collageItem;
        this.sticker = obj;
        this.outline = path;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        if (i == 0) {
            this.activity.currentCollage = this.item;
            this.activity.selectedItem = this.sticker;
            File imagePath = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // An image already inside an "Edit_" or "CutPaste_" folder is reused. A non-empty
            // folder only refreshes the items, and an empty one opens the image.
            if (imagePath.getParent().contains("Edit_") || imagePath.getParent().contains("CutPaste_")) {
                if (imagePath.getParentFile().exists()) {
                    if (imagePath.getParentFile().list().length > 0) {
                        this.activity.showEditOptions();
                        return;
                    } else {
                        this.activity.openImage(((ImageItem) this.sticker).getImagePath());
                        return;
                    }
                }
            }
            // Otherwise a new Edit_ folder named by the current time is prepared for the result.
            // The folder and file names come from two separate clock reads.
            File file = new File(FrameResources.outputDir + File.separator + "Edit_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
            if (file != null) {
                this.activity.currentImagePath = file.getAbsolutePath();
            }
            File file2 = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // When the source folder holds more than one file, its original is copied in as
            // image_original.png. The path dialogs find it by that name.
            if ((imagePath.getParent().contains("Edit_") || imagePath.getParent().contains("CutPaste_")) && imagePath.getParentFile().exists() && file2.getParentFile().list().length > 1) {
                File originalFile = this.activity.getOriginalFile(((ImageItem) this.activity.selectedItem).getImagePath());
                if (originalFile != null) {
                    File parentFile = file.getParentFile();
                    // mkdir creates only the last folder, so outputDir must already exist.
                    if (!parentFile.exists()) {
                        parentFile.mkdir();
                    }
                    this.activity.copyFile(originalFile, new File(file.getParentFile() + File.separator + "image_original.png"));
                }
            }
            this.activity.openImage(((ImageItem) this.sticker).getImagePath());
            return;
        }
        if (i == 1) {
            // The item is removed first. Its block's add button comes back only for ImageItem stickers
            // and only while freeFlow is false.
            this.activity.stickerView.removeItem(this.sticker);
            if (!this.activity.freeFlow && (this.sticker instanceof ImageItem)) {
                this.activity.enableAddButtonInPath(this.item, this.outline);
            }
            this.activity.stickerView.invalidate();
            return;
        }
        if (i == 2) {
            this.activity.selectedItem = this.sticker;
            File imagePath2 = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // For choice 2, only a "CutPaste_" folder is reused. A non-empty one goes straight to
            // the editor.
            if (imagePath2.getParent().contains("CutPaste_") && imagePath2.getParentFile().exists()) {
                if (imagePath2.getParentFile().list().length > 0) {
                    this.activity.showCutOptions();
                    return;
                } else {
                    ((ImageItem) this.sticker).getImagePath();
                    return;
                }
            }
            File file3 = new File(FrameResources.outputDir + File.separator + "CutPaste_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
            if (file3 != null) {
                this.activity.currentImagePath = file3.getAbsolutePath();
            }
            File file4 = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // Only an "Edit_" source seeds image_original.png into the new CutPaste_ folder.
            if (file4.getParent().contains("Edit_") && file4.getParentFile().exists() && file4.getParentFile().list().length > 1) {
                File originalFile2 = this.activity.getOriginalFile(((ImageItem) this.activity.selectedItem).getImagePath());
                if (originalFile2 != null) {
                    File parentFile2 = file3.getParentFile();
                    if (!parentFile2.exists()) {
                        parentFile2.mkdir();
                    }
                    this.activity.copyFile(originalFile2, new File(file3.getParentFile() + File.separator + "image_original.png"));
                }
            }
            ((ImageItem) this.sticker).getImagePath();
        }
    }
}
