/*
 * Republishes the app's effect-item layout resource id under this package for the drawing library.
 */
package com.km.drawonphotolib;

import net.zaltanix.PictureGridBuilder.R;

public class DrawLayoutIds {
    public static final int draw_on_photo_lib_layout_effect_item = R.layout.draw_on_photo_lib_layout_effect_item;
}
