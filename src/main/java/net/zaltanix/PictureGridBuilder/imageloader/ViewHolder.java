/*
 * Holds a row's title and thumbnail views; ImageListAdapter stores it as the row tag.
 */
package net.zaltanix.PictureGridBuilder.imageloader;

import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
    TextView title;
    ImageView thumbnail;
}
