/*
 * Opens the editor for the StickerItem in editingObject, first setting outputPath to that item's
 * path. Choice 0 edits the current image. Any other choice looks in the image's folder for an
 * entry whose name contains "image_original" and opens that file instead.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.objects.StickerItem;

class OriginalPathListener implements DialogInterface.OnClickListener {
    final StickerActivity activity;

    OriginalPathListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File path;
        if (which == 0) {
            this.activity.outputPath = ((StickerItem) this.activity.editingObject).getPath();
            this.activity.openEditor(this.activity.outputPath);
            return;
        }
        String s = ((StickerItem) this.activity.editingObject).getPath();
        path = new File(s);
        // getParent() is null for a bare file name, and new File(null) throws
        // NullPointerException, so item paths must include a folder.
        File dir = new File(path.getParent());
        String orgName = "";
        if (dir.exists()) {
            // dir.list() returns null on an I/O error; the null check treats that as no match.
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    // The first matching name wins. File.list gives no guaranteed order, so with
                    // several matches the chosen file is unspecified.
                    if (names[i].contains("image_original")) {
                        orgName = names[i];
                        break;
                    }
                }
            }
        }
        this.activity.outputPath = s;
        // If no name matched, the editor opens the current image.
        this.activity.openEditor(orgName.isEmpty() ? s : dir.getAbsolutePath() + File.separator + orgName);
    }
}
