/*
 * Feeds the texture thumbnail grid from a list of drawable resource ids. Each cell is an ImageView
 * made in code with centre crop and 5 pixel padding, reused when the grid passes a recycled view.
 * Its image is set to the resource id at that position.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class ShaderAdapter extends BaseAdapter {

	private ArrayList images;
	private Activity host;
	final TextArtActivity_New activity;


	public ShaderAdapter(TextArtActivity_New activity, Context context, ArrayList designs) {		
		super();
		this.activity = activity;
	    host = (Activity)context;
		// The list must hold Integer resource ids, since getView casts each entry to Integer.
		images = designs;
		
	}

	@Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item reports id 0.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    { 
        ImageView v;
        if (convertView == null) {
        	v = new ImageView(host);
        	// The 185 by 185 size is in raw pixels, so cells differ in physical size across screen
        	// densities.
        	v.setLayoutParams(new AbsListView.LayoutParams(185, 185));
        	v.setScaleType(ImageView.ScaleType.CENTER_CROP);
        	v.setPadding(5, 5, 5, 5);
        }
        else{
        	v = (ImageView) convertView;
        }

        v.setImageResource((Integer) images.get(position));
        return v;
    }
}
