/*
 * Republishes two app view resource ids, the category icon and the category name, for the drawing
 * library's code.
 */
package com.km.drawonphotolib;

import net.zaltanix.PictureGridBuilder.R;

public class DrawViewIds {
    public static final int imageViewCategoryIcon = R.id.imageViewCategoryIcon;
    public static final int textView_cat_name = R.id.textView_cat_name;
}
