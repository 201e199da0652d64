/*
 * Supplies the colour grid cells from the activity's colorHexes array, one cell per entry, reusing
 * a recycled cell view when one is passed in. Cell 0 shows the palette icon and sets paletteShown
 * on the activity. Every other cell fills its image background with the parsed hex colour.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

class ColorAdapter extends BaseAdapter
{
    final TextArtActivity_New activity;
    private LayoutInflater inflater;
    

    public ColorAdapter(TextArtActivity_New activity,Context context)
    {
        this.activity = activity;
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        // The count includes entry 0, which is drawn as the palette icon rather than as its
        // colour.
        return activity.colorHexes.length;
    }

    public Object getItem(int i)
    {
        return activity.colorHexes[i];
    }

    public long getItemId(int i)
    {
        // Every item reports id 0.
        return 0L;
    }

    public View getView(int i, View view, ViewGroup parent)
    {
        View rowView;
        if(view == null)
            rowView = inflater.inflate(R.layout.grid_item_text, null);
        else
            rowView = view;
        ImageView imageView = (ImageView)rowView.findViewById(R.id.imageViewColor);
        // Position 0 always shows the palette icon, however often the grid rebinds it.
        if(i == 0)
        {
            imageView.setImageResource(R.drawable.selector_color_pallete);
            activity.paletteShown = true;
        } else
        {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each entry past 0 must be a colour string such as "#FF0000".
            imageView.setBackgroundColor(Color.parseColor(activity.colorHexes[i]));
        }
        return rowView;
    }

}
