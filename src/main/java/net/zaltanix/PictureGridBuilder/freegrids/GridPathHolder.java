/*
 * Plain mutable holder pairing a Path with two rectangles, its bounds and clip bounds; setters
 * keep the given references and getters return them, null until set.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.graphics.Path;
import android.graphics.RectF;

public class GridPathHolder {
    private Path path;
    private RectF bounds;
    private RectF clipBounds;

    public Path getPath() {
        return path;
    }

    public void setPath(Path path) {
        this.path = path;
    }

    public void setBounds(RectF bounds) {
        this.bounds =bounds;
    };

    public RectF getBounds() {
        return bounds;
    }

    public void setClipBounds(RectF clipBounds) {
        this.clipBounds = clipBounds;
    }

    public RectF getClipBounds() {
        return clipBounds;
    }
}
