/*
 * Caches a cell's ImageView so recycled views skip findViewById.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice.adapter;

import android.widget.ImageView;

class ViewHolder {
    ImageView imageView;
}
