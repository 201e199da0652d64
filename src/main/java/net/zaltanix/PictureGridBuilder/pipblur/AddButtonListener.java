package net.zaltanix.PictureGridBuilder.pipblur;

/**
 * Called with the two new size values.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int i, int i2);
}
