/*
 * Holds the TextView label and CheckBox of one list row.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.CheckBox;
import android.widget.TextView;

class ItemViewHolder {
    TextView label;
    CheckBox checkBox;
}
