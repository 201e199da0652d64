package net.zaltanix.PictureGridBuilder.pipblur;

import android.content.DialogInterface;

import java.io.File;

import net.zaltanix.PictureGridBuilder.path.ImageItem;

class RestorePathClickListener implements DialogInterface.OnClickListener {
    final PIPBlurActivity activity;

    RestorePathClickListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Option 0 reopens the current image in the editor and makes it the edit target.
        if (which == 0) {
            String path = ((ImageItem) activity.selectedItem).getImagePath();
            activity.savePath = path;
            activity.openEffects(path);
            return;
        }
        String path = ((ImageItem) activity.selectedItem).getImagePath();
        File imageFile = new File(path);
        File folder = new File(imageFile.getParent());
        String original = "";
        // Look for the saved original next to the edited image
        if (folder.exists()) {
            String[] names = folder.list();
            if (names != null && names.length > 0) {
                for (String name : names) {
                    // Matching is by substring, and list order is not fixed, so the first matching
                    // name is taken.
                    if (name.contains("image_original")) {
                        original = name;
                        break;
                    }
                }
            }
        }
        activity.savePath = path;
        // The editor opens the found file, or the current image when there is none, while
        // savePath keeps the current image path.
        activity.openEffects(original.isEmpty() ? path : folder.getAbsolutePath() + File.separator + original);
    }
}
