/*
 * Handles the three-option menu for a collage item: edit, remove, or cut and paste. For editing or
 * cutting, an image whose existing parent folder carries a work marker ("Edit_" or "CutPaste_", or
 * only "CutPaste_" for cutting) reuses that folder. Otherwise a new timestamped work file path
 * becomes savePath. When the code's check matches an earlier work folder, findOriginalImage's
 * result is copied in as image_original.png.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;
import android.graphics.Path;

import java.io.File;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.path.CollageItem;
import net.zaltanix.PictureGridBuilder.path.ImageItem;

class SaveOptionClickListener implements DialogInterface.OnClickListener {

    final PIPBlurActivity activity;
    final Path path;
    final CollageItem item;
    final Object itemObject;

    SaveOptionClickListener(PIPBlurActivity activity, CollageItem item, Object itemObject, Path path) {
        this.activity = activity;
        this.item = item;
        this.itemObject = itemObject;
        this.path = path;
    }

    public void onClick(DialogInterface dialog, int which) {

        // 0: edit, 1: remove, 2: cut and paste
        if (which == 0) {
            // collageItem is set only by editing. Remove and cut leave it unchanged.
            activity.collageItem = item;
            activity.selectedItem = itemObject;
            // itemObject must be an ImageItem for edit and cut. Other item types throw
            // ClassCastException at this cast.
            File file = new File(((ImageItem) activity.selectedItem).getImagePath());
            // A reused folder that is not empty leads to the edit options. An empty one opens the
            // effects editor on the image directly.
            if ((file.getParent().contains("Edit_") || file.getParent().contains("CutPaste_"))
                    && file.getParentFile().exists()) {
                if (file.getParentFile().list().length > 0) {
                    activity.showEditOptions();
                } else {
                    activity.openEffects(((ImageItem) itemObject).getImagePath());
                }
            } else {
                // Folder and file names come from two separate currentTimeMillis calls, so their
                // numbers may differ.
                file = new File(FrameResources.workDirectory + File.separator + "Edit_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
                if (file != null) {
                    activity.savePath = file.getAbsolutePath();
                }
                File source = new File(((ImageItem) activity.selectedItem).getImagePath());
                if ((source.getParent().contains("Edit_") || source.getParent().contains("CutPaste_")) && source.getParentFile().exists() && source.getParentFile().list().length > 1) {
                    source = activity.findOriginalImage(((ImageItem) activity.selectedItem).getImagePath());
                    if (source != null) {
                        File folder = file.getParentFile();
                        if (!folder.exists()) {
                            // mkdir creates only the last folder level, so workDirectory must
                            // already exist for the copy target.
                            folder.mkdir();
                        }
                        activity.copyFile(source, new File(file.getParentFile() + File.separator + "image_original.png"));
                    }
                }
                String imagePath = ((ImageItem) itemObject).getImagePath();
                // The effects editor opens on the current image while savePath points at the new
                // work file.
                activity.openEffects(imagePath);
            }
        } else if (which == 1) {
            activity.pipBlurView.removeItem(itemObject);
            if (itemObject instanceof ImageItem) {
                // Only image items get their path's add button back, and only after removal.
                activity.selectItemAtPath(item, path);
            }
            activity.pipBlurView.invalidate();
        } else if (which == 2) {
            // Cutting follows the editing scheme but reuses only "CutPaste_" folders and creates
            // CutPaste_ ones.
            activity.selectedItem = itemObject;
            File file = new File(((ImageItem) activity.selectedItem).getImagePath());
            if (file.getParent().contains("CutPaste_") && file.getParentFile().exists()) {
                if (file.getParentFile().list().length > 0) {
                    activity.showCutOptions();
                } else {
                    ((ImageItem) itemObject).getImagePath();
                }

            } else {
                file = new File(FrameResources.workDirectory + File.separator + "CutPaste_" + System.currentTimeMillis() + File.separator + System.currentTimeMillis() + ".png");
                if (file != null) {
                    activity.savePath = file.getAbsolutePath();
                }
                File source = new File(((ImageItem) activity.selectedItem).getImagePath());
                // Only an existing Edit_ source folder with more than one file qualifies here. Its
                // original is copied into the new cut folder.
                if (source.getParent().contains("Edit_") && source.getParentFile().exists() && source.getParentFile().list().length > 1) {
                    source = activity.findOriginalImage(((ImageItem) activity.selectedItem).getImagePath());
                    if (source != null) {
                        File folder = file.getParentFile();
                        if (!folder.exists()) {
                            folder.mkdir();
                        }
                        activity.copyFile(source, new File(file.getParentFile() + File.separator + "image_original.png"));
                    }
                }
                ((ImageItem) itemObject).getImagePath();

            }
        }
    }
}
