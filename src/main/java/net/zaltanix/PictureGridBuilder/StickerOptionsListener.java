/*
 * Handles the options dialog for one sticker slot of StickerActivity: choice 0 edits the image, 1
 * removes the sticker and 2 starts cut-and-paste. Edit and cut first check whether the image
 * already sits in an "Edit_" or "CutPaste_" folder that has files, and if so show the activity's
 * option dialogs. Otherwise a fresh timestamped path goes into outputPath. When the current folder
 * holds more than one file, the original found by findOriginalFile is copied beside it as
 * image_original.png. The stored touch point and Path let a removed grid sticker become an empty
 * slot.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;
import android.graphics.Path;

import java.io.File;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;
import net.zaltanix.PictureGridBuilder.objects.StickerItem;

class StickerOptionsListener implements DialogInterface.OnClickListener {
    final Object item;
    final StickerActivity activity;
    final Path path;
    final TouchPoints option;

    StickerOptionsListener(StickerActivity a, TouchPoints touchPoints, Object obj, Path p) {
        this.activity = a;
        this.option = touchPoints;
        this.item = obj;
        this.path = p;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // editingObject is set here because ImagePathListener and OriginalPathListener read it
            // when the edit options dialog is answered.
            this.activity.lastTouch = this.option;
            this.activity.editingObject = this.item;
            File file = new File(((StickerItem) this.activity.editingObject).getPath());
            if ((file.getParent().contains("Edit_") || file.getParent().contains("CutPaste_")) && file.getParentFile().exists()) {
                // An existing folder with any files shows the edit options. An empty one opens the
                // editor on the current path and creates no new folder.
                if (file.getParentFile().list().length > 0) {
                    this.activity.showEditOptions();
                    return;
                }
                String currentPath = ((StickerItem) this.item).getPath();
                this.activity.openEditor(currentPath);
                return;
            }
            // The folder name and the file name come from two separate currentTimeMillis calls, so
            // their numbers can differ.
            String currentPath = FrameResources.saveDirectory + File.separator + "Edit_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png";
            File newFile = new File(currentPath);
            if (newFile != null) {
                this.activity.outputPath = newFile.getAbsolutePath();
            }
            File currentFile = new File(((StickerItem) this.activity.editingObject).getPath());
            if ((file.getParent().contains("Edit_") || file.getParent().contains("CutPaste_")) && file.getParentFile().exists() && currentFile.getParentFile().list().length > 1) {
                File originalFile = this.activity.findOriginalFile(((StickerItem) this.activity.editingObject).getPath());
                if (originalFile != null) {
                    File parent = newFile.getParentFile();
                    if (!parent.exists()) {
                        // mkdir creates only the last folder level, so saveDirectory must already
                        // exist for the copy target to be created.
                        parent.mkdir();
                    }
                    this.activity.copyFile(originalFile, new File(newFile.getParentFile() + File.separator + "image_original.png"));
                }
            }
            // The editor opens the current path, while outputPath points at the new file.
            this.activity.openEditor(((StickerItem) this.item).getPath());
        } else if (which == 1) {
            this.activity.stickerView.removeItem(this.item);
            // The slot becomes an empty placeholder only when isFreeFlow is false and the item is
            // a StickerItem. Collages built by CollageBuildTask set isFreeFlow, so removing a
            // sticker there leaves no placeholder.
            if (!(this.activity.isFreeFlow || !(this.item instanceof StickerItem))) {
                this.activity.addEmptySlot(this.option, this.path);
            }
            this.activity.stickerView.invalidate();
        } else if (which == 2) {
            this.activity.editingObject = this.item;
            String currentPath = ((StickerItem) this.activity.editingObject).getPath();
            File file = new File(currentPath);
            // Only "CutPaste_" folders are checked here. A non-empty one shows the cut options; an
            // empty one returns with nothing else done.
            if (file.getParent().contains("CutPaste_") && file.getParentFile().exists()) {
                if (file.getParentFile().list().length > 0) {
                    this.activity.showCutOptions();
                    return;
                }
                currentPath = ((StickerItem) this.item).getPath();
                return;
            }
            currentPath = FrameResources.saveDirectory + File.separator + "CutPaste_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png";
            file = new File(currentPath);
            if (file != null) {
                this.activity.outputPath = file.getAbsolutePath();
            }
            File currentFile = new File(((StickerItem) this.activity.editingObject).getPath());
            // Only an "Edit_" folder with more than one file has its original copied into the new
            // CutPaste folder.
            if (currentFile.getParent().contains("Edit_") && currentFile.getParentFile().exists() && currentFile.getParentFile().list().length > 1) {
                File originalFile = this.activity.findOriginalFile(((StickerItem) this.activity.editingObject).getPath());
                if (originalFile != null) {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdir();
                    }
                    this.activity.copyFile(originalFile, new File(file.getParentFile() + File.separator + "image_original.png"));
                }
            }
            currentPath = ((StickerItem) this.item).getPath();
        }
    }
}
