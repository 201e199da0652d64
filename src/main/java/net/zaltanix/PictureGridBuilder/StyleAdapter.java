/*
 * Builds the text style list rows from the activity's parallel styleResIds and styleNames arrays,
 * with selectedStyle marking one row by its highlighted background and checked box. Rows are
 * inflated from the same layout as the font list and reuse an ItemViewHolder stored as the view's
 * tag. Each label previews its own style and carries a TextStyleClickListener that changes the
 * selection and refreshes the list.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

public class StyleAdapter extends BaseAdapter {	
	LayoutInflater inflater;
	/**
	 * Holds only the holder of the row bound last, since getRowView overwrites it on every call.
	 */
	ItemViewHolder holder;	
	final TextArtActivity_New activity;
	
	public StyleAdapter(TextArtActivity_New activity, Context context) {		
		super();
		this.activity = activity;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {		
		// styleNames must have at least this many entries, because getRowView indexes it with the
		// same position.
		return activity.styleResIds.length;
	}
	
	@Override
	public Object getItem(int position) {
		return activity.styleResIds[position];
	}

	@Override
	public long getItemId(int position) {
		// Unlike ShaderAdapter and ColorAdapter, this adapter uses the position as the item id.
		return position;
	}
	
	public View getRowView(int position, View convertView, ViewGroup parent) {
			
		holder = new ItemViewHolder();
		int styleId = activity.styleResIds[position];
		
		if (convertView==null){			
			convertView = inflater.inflate(R.layout.spinner_row, null);
			holder.label = (TextView) convertView.findViewById(R.id.textViewFont);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.fontcheckbox);
			convertView.setTag(holder);
		}else{			
			holder = (ItemViewHolder)convertView.getTag();
		}
		
		holder.label.setTag(position);
		holder.label.setTag(position);
		
		// Only the row whose position equals selectedStyle is marked. If selectedStyle is outside
		// the array, no row is highlighted.
		if (position == activity.selectedStyle){				
			convertView.setBackgroundResource(R.drawable.listview_selected);
			holder.label.setTextColor(Color.WHITE);
			holder.checkBox.setVisibility(CheckBox.VISIBLE);
			// The checked state is set in both branches because a recycled row may carry the
			// previous row's state.
			holder.checkBox.setChecked(true);
		}else{				
			convertView.setBackgroundResource(R.drawable.listview_normal);
			holder.label.setTextColor(Color.WHITE);
			holder.checkBox.setVisibility(CheckBox.GONE);
			holder.checkBox.setChecked(false);
		}
		
		holder.label.setOnClickListener(new TextStyleClickListener(this, position));
		// setTextAppearance can also change the text colour, so white is set again after it to
		// keep every label white whatever colour its style sets.
		holder.label.setTextAppearance(activity, activity.styleResIds[position]);
		holder.label.setTextColor(Color.WHITE);
		holder.label.setText(activity.styleNames[position]);
		
		return convertView;	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// There is no getDropDownView override, so BaseAdapter's default builds drop-down rows
		// through getView as well.
		return getRowView(position, convertView, parent);			
	}
	
}
