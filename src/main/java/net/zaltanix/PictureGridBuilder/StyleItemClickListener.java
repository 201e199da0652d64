/*
 * Ignores item clicks, so a tap changes nothing on the activity. In the style rows, selection is
 * made by the TextStyleClickListener on each label instead.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;
import android.widget.AdapterView;

class StyleItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TextArtActivity_New activity;

    StyleItemClickListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
    }
}
