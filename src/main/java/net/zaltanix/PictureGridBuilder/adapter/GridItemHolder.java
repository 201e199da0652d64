/*
 * Caches a grid row's layout, title and image views, so a recycled row need not look them up
 * again.
 */
package net.zaltanix.PictureGridBuilder.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class GridItemHolder
{
    RelativeLayout layout;
    TextView title;
    ImageView image;
}
