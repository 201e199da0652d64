/*
 * Sets the shadow colour from a tapped swatch. A view id of 0 opens the shadow colour picker. Any
 * other id n picks colorHexes[n - 1] and reapplies the selected style so the shadow is redrawn.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;

class ColorSwatchClickListener implements android.view.View.OnClickListener
{
    final TextArtActivity_New activity;

    ColorSwatchClickListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        int i = view.getId();
        if(i == 0)
            activity.showShadowColorPicker();
        else
        {
            // Ids run one above the array index, so id 3 reads colorHexes[2].
            activity.shadowColor = Color.parseColor(activity.colorHexes[i - 1]);
            activity.applyStyle(activity.selectedStyle);
        }
    }
}
