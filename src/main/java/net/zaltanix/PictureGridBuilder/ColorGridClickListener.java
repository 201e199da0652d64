package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorGridClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final TextArtActivity_New activity;

    ColorGridClickListener(TextArtActivity_New textartactivity)
    {
        activity = textartactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Position 0 is the palette cell, so colorHexes[0] is never parsed here.
        if(i == 0)
            activity.showTextColorPicker();
        else
        {
            // Unlike the swatch listener there is no offset: position i uses colorHexes[i]. The
            // value shares shadowIndex with the pickers.
            activity.shadowIndex = Color.parseColor(activity.colorHexes[i]);
            // The shader must go first, because it would override the text colour.
            TextArtActivity_New.preview.getPaint().setShader(null);
            TextArtActivity_New.preview.setTextColor(activity.shadowIndex);
            TextArtActivity_New.preview.invalidate();
        }
    }
}
