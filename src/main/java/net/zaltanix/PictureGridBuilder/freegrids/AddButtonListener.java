package net.zaltanix.PictureGridBuilder.freegrids;

/**
 * Receives a new width w and height h.
 */
public interface GridSizeListener {
    void onSizeChanged(int w, int h);
}
