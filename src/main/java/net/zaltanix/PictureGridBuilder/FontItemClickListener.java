/*
 * Applies a tapped font to the preview and records it as the selected font. The font name is
 * looked up in the activity's fontMap, falling back to the "2Dumb" entry when the name is absent,
 * and the typeface is loaded through FontRegistry. The adapter is then told to redraw so the rows
 * show the new flags.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Typeface;
import android.view.View;

import net.zaltanix.PictureGridBuilder.objects.FontRegistry;

class FontItemClickListener implements android.view.View.OnClickListener {
	final FontListAdapter adapter;
	final int position;
	final String fontName;

	FontItemClickListener(FontListAdapter fontListAdapter, String name, int pos) {
		adapter = fontListAdapter;
		position = pos;
		fontName = name;
	}

	public void onClick(View v) {
		String fontFile = adapter.activity.fontMap.get(fontName);
		if(fontFile == null)
		{
		    fontFile = adapter.activity.fontMap.get("2Dumb");
		}
		Typeface tf = FontRegistry.getTypeface(TextArtActivity_New.context, fontFile);
		// If loading gives null, the preview keeps its current typeface, but the selection flags
		// still move.
		if (tf != null) {
		    TextArtActivity_New.preview.setTypeface(tf);
		}
		// Only position stays true, so at most one font is marked.
		for(int i = 0; i < adapter.activity.fontSelected.length; i++) {
		    if(i == position) {
		        adapter.activity.fontSelected[i] = true;
		    } else {
		        adapter.activity.fontSelected[i] = false;
		    }
		}
		// Rows read fontSelected when drawn, so this refresh is what moves the highlight and the
		// checkbox.
		adapter.notifyDataSetChanged();
	}
}
