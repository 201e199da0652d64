/*
 * Dialog click handler that sets StickerActivity.outputPath to the path of the StickerItem held in
 * editingObject. Both branches end with outputPath set to that same path. editingObject must hold
 * a StickerItem, since it is cast without a check.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.objects.StickerItem;

class ImagePathListener implements DialogInterface.OnClickListener {
    final StickerActivity activity;

    ImagePathListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File f;
        if (which == 0) {
            this.activity.outputPath = ((StickerItem) this.activity.editingObject).getPath();
            return;
        }
        String s = ((StickerItem) this.activity.editingObject).getPath();
        f = new File(s);
        File dir = new File(f.getParent());
        String orgName = "";
        if (dir.exists()) {
            String[] names = dir.list();
            if (names != null && names.length > 0) {
                for (int i = 0; i < names.length; i++) {
                    if (names[i].contains("image_original")) {
                        orgName = names[i];
                        break;
                    }
                }
            }
        }
        this.activity.outputPath = s;
    }
}
