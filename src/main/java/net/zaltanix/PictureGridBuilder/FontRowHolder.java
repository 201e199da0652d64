/*
 * Keeps a font row's label and checkbox so that recycled rows skip findViewById.
 */
package net.zaltanix.PictureGridBuilder;

import android.widget.CheckBox;
import android.widget.TextView;

class FontRowHolder{
	TextView label;
	CheckBox check;
}
