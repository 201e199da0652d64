/*
 * The brush panel's two outcome callbacks, each passing the panel item that raised it.
 */
package com.km.drawonphotolib;

/** The brush panel's outcome: closed, or a colour chosen in it. */
public interface DrawingListener {
    void onCancel(DrawableItem item);

    void onColorSelected(DrawableItem item, int color);
}
