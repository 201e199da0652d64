/*
 * Lets a style row report which icon was tapped, by its image resource.
 */
package com.km.drawonphotolib.brushstyles;

/** Told the tapped style icon's image resource. */
public interface BrushStyleCallback {
    void onStyleSelected(int styleIconResId);
}
