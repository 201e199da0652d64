/*
 * Sorts files by last-modified time, newest first.
 */
package net.zaltanix.PictureGridBuilder;

import java.io.File;
import java.util.Comparator;

/**
 * Orders creations newest first by modification time.
 */
class FileDateComparator implements Comparator<File> {
    FileDateComparator(YourCreationActivity activity) {
    }

    @Override
    public int compare(File a, File b) {
        // The arguments are swapped for descending order: with a at 200 and b at 100, compare(100,
        // 200) is below 0, so a sorts first.
        return Long.compare(b.lastModified(), a.lastModified());
    }
}
