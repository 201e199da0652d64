/*
 * Binds the sticker list to the picker grid, with each cell showing the sticker image and a
 * toggle. Toggle state lives in checkedStates, keyed by position. The shared CheckedChangeListener
 * writes it, and it is read back when a cell is rebound and by getSelectedStickers.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class StickerSelectionAdapter extends BaseAdapter {

	@SuppressWarnings("rawtypes")
	ArrayList stickers;
	Context context;
	LayoutInflater inflater;
	/**
	 * Positions never toggled read as false, so only explicitly checked items count.
	 */
	SparseBooleanArray checkedStates;
	CompoundButton.OnCheckedChangeListener checkListener = new CheckedChangeListener(this);
	final StickerSelectionActivity activity;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public StickerSelectionAdapter(StickerSelectionActivity activity, Context context,
			ArrayList stickers) {
		this.activity=activity;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		checkedStates = new SparseBooleanArray();
		this.stickers=new ArrayList();
		this.stickers = stickers;
	}
	
	
	
	/**
	 * Walks every position in order, so selections come back in grid order; e.g. checking 5 then 2
	 * gives items 2 and 5.
	 */
	public ArrayList<StickerItem> getSelectedStickers(){
		ArrayList<StickerItem> sticker = new ArrayList<StickerItem> ();
		for(int i=0;i<stickers.size();i++){
			if(checkedStates.get(i)){
				sticker.add((StickerItem) stickers.get(i));
			}
		}
		return sticker;
	}

	@Override
	public int getCount() {
		return stickers.size();
	}
	
	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = inflater.inflate(R.layout.sticker_row_multiphoto_item,
					null);
		ToggleButton checkBox = (ToggleButton) convertView
				.findViewById(R.id.toggleButton1);
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView1);

		activity.imageLoader.displayImage(((StickerItem) stickers.get(position)).getUrl(), imageView, activity.displayOptions, new StickerSelectionImageListener(this));
		// The tag is updated before setChecked, so on a reused cell any listener call writes this
		// position's own stored state back rather than touching the previous position.
		checkBox.setTag(position);
		checkBox.setChecked(checkedStates.get(position));
		checkBox.setOnCheckedChangeListener(checkListener);
		return convertView;
	}
}
