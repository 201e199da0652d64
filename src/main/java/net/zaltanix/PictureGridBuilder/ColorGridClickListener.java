package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

class ColorGridClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final TextArtActivity_New activity;

    ColorGridClickListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is the palette cell, so colorHexes[0] is never parsed here.
        if(position == 0)
            activity.showTextColorPicker();
        else
        {
            // Unlike the swatch listener there is no offset: position n uses colorHexes[n]. The
            // value shares pickedColor with the pickers.
            activity.pickedColor = Color.parseColor(activity.colorHexes[position]);
            // The shader must go first, because it would override the text colour.
            TextArtActivity_New.preview.getPaint().setShader(null);
            TextArtActivity_New.preview.setTextColor(activity.pickedColor);
            TextArtActivity_New.preview.invalidate();
        }
    }
}
