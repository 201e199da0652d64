/*
 * Builds the font list rows for both the list and its drop-down from a list of font names and the
 * activity's fontSelected flags. Each row is inflated once and keeps its label and checkbox in a
 * FontRowHolder stored as the view's tag for reuse. Selected rows get the highlighted background
 * and a visible checked box. A FontItemClickListener on each label changes the selection and
 * refreshes the adapter, and when showNames is set each label is drawn in its own font.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zaltanix.PictureGridBuilder.objects.FontRegistry;

public class FontListAdapter extends ArrayAdapter<String> {
	private ArrayList fontNames;
	private Activity host;
	LayoutInflater inflater;
	/**
	 * Holds only the holder of the row bound last, since getRowView overwrites it on every call.
	 */
	FontRowHolder holder;
	/**
	 * When false, this adapter gives rows neither text nor typeface.
	 */
	boolean showNames = false;
	final TextArtActivity_New activity;

	public FontListAdapter(TextArtActivity_New activity, Context context, int textViewResourceId,
			ArrayList names, boolean options, HashMap fontFiles) { 
		super(context, textViewResourceId, names);		
		this.activity = activity;
		// The context is cast to Activity, so any other kind of context throws ClassCastException
		// here.
		host = (Activity) context;
		inflater = (LayoutInflater) host
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fontNames = names;
		showNames = options;
	}
	
	public View getRowView(int position, View convertView, ViewGroup parent) {	
		// A fresh holder is made on every call, but for a recycled row it is replaced by the
		// holder stored in the tag.
		holder = new FontRowHolder();
		final String name = (String) fontNames.get(position); 

		if (convertView==null){			
			convertView = inflater.inflate(R.layout.spinner_row, null);					
			holder.label = (TextView) convertView.findViewById(R.id.textViewFont);
			holder.check = (CheckBox) convertView.findViewById(R.id.fontcheckbox);
			convertView.setTag(holder);			
		}else{			
			holder = (FontRowHolder)convertView.getTag();
		}
		// The label and checkbox carry the row's position as their tag.
		holder.label.setTag(position);
		holder.check.setTag(position);
				
		// fontSelected must have at least as many entries as there are names, or this index
		// throws.
		if (activity.fontSelected[position]){				
			convertView.setBackgroundResource(R.drawable.listview_selected);
			holder.label.setTextColor(Color.WHITE);		
			holder.check.setVisibility(CheckBox.VISIBLE);			
		}else{				
			convertView.setBackgroundResource(R.drawable.listview_normal);
			holder.label.setTextColor(Color.WHITE);			
			holder.check.setVisibility(CheckBox.GONE);			
		}			
		// The checked state is set on every bind, because a recycled row may still hold the
		// previous row's state.
		holder.check.setChecked(activity.fontSelected[position]);
		
		// A new listener is attached on every bind, so a recycled row reports its current name and
		// position.
		holder.label.setOnClickListener(new FontItemClickListener(this, name, position));
		if (showNames) {
			String fontFile = activity.fontMap.get(name);
			Typeface typeface = null;
			try {
				// Any RuntimeException while loading is swallowed, and the row then gets a null
				// typeface. Asset and file paths both load, as on a click.
				typeface = FontRegistry.getTypeface(activity, fontFile);
			}catch(RuntimeException ee) {
			}				
			holder.label.setTypeface(typeface);
			// trim strips leading and trailing whitespace only from the shown text; the untrimmed
			// name stays the fontMap key.
			holder.label.setText(name.trim());
		}
		return convertView;	
			
	}  
	
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// The drop-down rows and the closed view share one row builder, so both show the same
		// selection and font.
		return getRowView(position, convertView, parent);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getRowView(position, convertView, parent);
	}
	
}
