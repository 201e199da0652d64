/*
 * Handles the option picked for a sticker in a collage block: 0 edits, 1 removes and 2 prepares a
 * cut. For edit and cut, a sticker whose image already sits in an existing, non-empty Edit_ or
 * CutPaste_ folder goes to the activity's option dialog. Otherwise a fresh, timestamped folder
 * path under outputDir becomes currentImagePath. For a cut whose source sits in an Edit_ folder
 * with more than one entry, the file from getOriginalFile is copied into the new folder as
 * image_original.png, the name ImageLoadClickListener searches for.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.content.DialogInterface;
import android.graphics.Path;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

import java.io.File;

class ImageOptionsClickListener implements DialogInterface.OnClickListener {
    final StickerActivityPath activity;
    final CollageItem item;
    /**
     * Kept as Object; the edit and cut branches cast it to ImageItem, while removal accepts any
     * sticker type.
     */
    final Object sticker;
    final Path outline;

    ImageOptionsClickListener(StickerActivityPath activity, CollageItem item, Object sticker, Path outline) {
        this.activity = activity;
        this.item = item;
        this.sticker = sticker;
        this.outline = outline;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            this.activity.currentCollage = this.item;
            this.activity.selectedItem = this.sticker;
            // selectedItem must be an ImageItem here, or the cast throws ClassCastException.
            File imagePath = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // Folder names match by substring, so a path such as .../Edit_5/9.png qualifies. If
            // that folder exists and has entries, the edit options are shown; if it exists and is
            // empty, the image opens directly; if it does not exist, the code falls through to a
            // new folder.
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
            // For a time t this gives outputDir/Edit_t/t.png. The two clock reads may differ, so
            // the folder and file numbers need not match. Only the path is built; nothing is
            // created on disk here.
            File editFile = new File(FrameResources.outputDir + File.separator + "Edit_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
            if (editFile != null) {
                this.activity.currentImagePath = editFile.getAbsolutePath();
            }
            File selectedFile = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            if ((imagePath.getParent().contains("Edit_") || imagePath.getParent().contains("CutPaste_")) && imagePath.getParentFile().exists() && selectedFile.getParentFile().list().length > 1) {
                File originalFile = this.activity.getOriginalFile(((ImageItem) this.activity.selectedItem).getImagePath());
                if (originalFile != null) {
                    File parentFile = editFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdir();
                    }
                    this.activity.copyFile(originalFile, new File(editFile.getParentFile() + File.separator + "image_original.png"));
                }
            }
            // The sticker's current image is opened, not the new path stored in currentImagePath.
            this.activity.openImage(((ImageItem) this.sticker).getImagePath());
            return;
        }
        if (which == 1) {
            // The item is removed first. Its block's add button comes back only for ImageItem stickers
            // and only while freeFlow is false.
            this.activity.stickerView.removeItem(this.sticker);
            if (!this.activity.freeFlow && (this.sticker instanceof ImageItem)) {
                this.activity.enableAddButtonInPath(this.item, this.outline);
            }
            this.activity.stickerView.invalidate();
            return;
        }
        if (which == 2) {
            this.activity.selectedItem = this.sticker;
            File imagePath = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            // Only CutPaste_ folders lead to the cut options here; an Edit_ source falls through
            // to a new CutPaste_ folder.
            if (imagePath.getParent().contains("CutPaste_") && imagePath.getParentFile().exists()) {
                if (imagePath.getParentFile().list().length > 0) {
                    this.activity.showCutOptions();
                    return;
                } else {
                    ((ImageItem) this.sticker).getImagePath();
                    return;
                }
            }
            // Same layout as the edit path, with CutPaste_ in place of Edit_.
            File cutFile = new File(FrameResources.outputDir + File.separator + "CutPaste_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
            if (cutFile != null) {
                this.activity.currentImagePath = cutFile.getAbsolutePath();
            }
            File selectedFile = new File(((ImageItem) this.activity.selectedItem).getImagePath());
            if (selectedFile.getParent().contains("Edit_") && selectedFile.getParentFile().exists() && selectedFile.getParentFile().list().length > 1) {
                File originalFile = this.activity.getOriginalFile(((ImageItem) this.activity.selectedItem).getImagePath());
                if (originalFile != null) {
                    File parentFile = cutFile.getParentFile();
                    if (!parentFile.exists()) {
                        // mkdir makes only the last folder level, so outputDir must already exist
                        // for it to succeed.
                        parentFile.mkdir();
                    }
                    this.activity.copyFile(originalFile, new File(cutFile.getParentFile() + File.separator + "image_original.png"));
                }
            }
            ((ImageItem) this.sticker).getImagePath();
        }
    }
}
