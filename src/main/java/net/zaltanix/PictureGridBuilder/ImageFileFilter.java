/*
 * Narrows a directory listing to image files by their extension.
 */
package net.zaltanix.PictureGridBuilder;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the image files (png, jpg, jpeg) listed in the creations folder.
 */
class ImageFileFilter implements FileFilter {
    ImageFileFilter(YourCreationActivity activity) {
    }

    @Override
    public boolean accept(File file) {
        // Lower-casing makes the match case-insensitive, so IMG.JPG passes; isFile keeps out
        // folders whose names end in .png.
        String name = file.getName().toLowerCase();
        return file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg"));
    }
}
