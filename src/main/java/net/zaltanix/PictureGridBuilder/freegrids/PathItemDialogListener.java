/*
 * Handles a three-choice menu for an item in a grid cell: 0 edits the image, 1 removes it, 2
 * starts cut and paste. Edit and cut-paste first check whether the image's parent path names an
 * Edit_ or CutPaste_ folder; if that folder exists and holds files they open the activity's option
 * dialogs, otherwise they set savePath to a new timestamped file under FrameResources.basePath.
 * The choice is passed on through activity fields such as selectedObject and savePath.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.content.DialogInterface;
import android.graphics.Path;

import java.io.File;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.path.CollageItem;
import net.zaltanix.PictureGridBuilder.path.ImageItem;

class PathItemDialogListener implements DialogInterface.OnClickListener {
    final FreeGridsActivity activity;
    final CollageItem layer;
    final Object item;
    final Path path;

    PathItemDialogListener(FreeGridsActivity activity, CollageItem layer, Object item, Path path) {
        this.activity = activity;
        this.layer = layer;
        this.item = item;
        this.path = path;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // touchTracker and selectedObject are set first because the path lookups below read
        // selectedObject.
        if (which == 0) {
            // Edit
            activity.touchTracker = layer;
            activity.selectedObject = item;

            File file = new File(((ImageItem)activity.selectedObject).getImagePath());

            // The folder name is matched anywhere in the parent path string, so an ancestor folder
            // named Edit_ also matches; a folder with files opens the edit options, an empty one
            // goes straight to the effects screen with the current path.
            if (((file.getParent().contains("Edit_")) || file.getParent().contains("CutPaste_")) && file.getParentFile().exists()) {
                if (file.getParentFile().list().length > 0) {
                    activity.showEditOptions();
                } else {
                    String filePath = ((ImageItem)item).getImagePath();
                    activity.openEffects(filePath);
                }

            } else {
                // Target is basePath/Edit_<ms>/<ms>.png, from two separate currentTimeMillis
                // reads, so the folder and file numbers may differ; the folder is only created if
                // an original is copied below.
                File editFile = new File(FrameResources.basePath + File.separator
                        + "Edit_" + System.currentTimeMillis() + File.separator + "" + System.currentTimeMillis() + ".png");
                if (editFile != null) {
                    activity.savePath = editFile.getAbsolutePath();
                }

                File f = new File(((ImageItem)activity.selectedObject).getImagePath());

                // Keep a copy of the original image next to the new edit
                if ((file.getParent().contains("Edit_") || file.getParent().contains("CutPaste_")) && file.getParentFile().exists()
                        && f.getParentFile().list().length > 1) {

                    File originalFile = activity.findOriginalImage(((ImageItem)activity.selectedObject).getImagePath());

                    if (originalFile != null) {
                        // The original goes into the new folder as image_original.png; mkdir
                        // creates only that last folder, so basePath must already exist.
                        File destFile = new File(editFile.getParentFile() +File.separator+"image_original.png");
                        File parent = editFile.getParentFile();
                        if(!parent.exists()){
                            parent.mkdir();
                        }
                        activity.copyFile(originalFile, destFile);
                    }
                }

                String fpath = ((ImageItem)item).getImagePath();

                // The effects screen opens on the current image path, while savePath points at the
                // new file.
                activity.openEffects(fpath);

            }
        } else if (which == 1) {
            // Remove
            activity.gridView.removeItem(item);
            // selectRegionAt gets the layer and path passed in at construction only when the
            // removed item is an ImageItem; the view is redrawn either way.
            if (item instanceof ImageItem) {
                activity.selectRegionAt(layer, path);
            }
            activity.gridView.invalidate();
        } else if (which == 2) {
            // Cut and paste
            activity.selectedObject = item;
            File file = new File(((ImageItem)activity.selectedObject).getImagePath());

            // Cut and paste treats only a CutPaste_ folder as existing work; an image in an Edit_
            // folder falls to the branch below and gets a new CutPaste_ folder.
            if ((file.getParent().contains("CutPaste_")) && file.getParentFile().exists()) {

                if (file.getParentFile().list().length > 0) {
                    activity.showCutOptions();
                } else {
                    String filePath = ((ImageItem)item).getImagePath();
                }

            } else {
                // Same naming scheme as the edit branch with a CutPaste_ prefix; savePath is set,
                // but this branch opens no screen itself.
                File editFile = new File(FrameResources.basePath + File.separator
                        + "CutPaste_" + System.currentTimeMillis() + File.separator + "" + System.currentTimeMillis() + ".png");
                if (editFile != null) {
                    activity.savePath = editFile.getAbsolutePath();
                }

                File f = new File(((ImageItem)activity.selectedObject).getImagePath());

                // The original is copied only when the current image's folder is an existing Edit_
                // folder with at least two entries; a folder holding a single file is not
                // searched.
                if (f.getParent().contains("Edit_") && f.getParentFile().exists()
                        && f.getParentFile().list().length > 1) {

                    File originalFile = activity.findOriginalImage(((ImageItem)activity.selectedObject).getImagePath());

                    if (originalFile != null) {
                        File destFile = new File(editFile.getParentFile() +File.separator+"image_original.png");
                        File parent = editFile.getParentFile();
                        if(!parent.exists()){
                            parent.mkdir();
                        }
                        activity.copyFile(originalFile, destFile);
                    }
                }

                String fpath = ((ImageItem)item).getImagePath();

            }
        }
    }
}
