package net.zaltanix.PictureGridBuilder.path;

/**
 * Receives two int size values when a size changes.
 */
public interface SizeListener {
    void onSizeChanged(int i, int i2);
}
