/*
 * Orders FaceInfo objects by ascending confidence through Float.compare, so a sort places the
 * lowest score first; both arguments are cast to FaceInfo.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import java.util.Comparator;

class ConfidenceComparator implements Comparator {
    final FaceScanner scanner;

    ConfidenceComparator(FaceScanner scanner) {
        this.scanner = scanner;
    }

    public int compareConfidence(FaceInfo first, FaceInfo second) {
        return Float.compare(first.getConfidence(), second.getConfidence());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareConfidence((FaceInfo) obj, (FaceInfo) obj1);
    }
}
