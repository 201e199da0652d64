/*
 * Selects a text style from a row tap. The preview's texture shader is cleared and selectedStyle
 * is set to this row. The style is then applied, and the adapter is refreshed so the check mark
 * moves to the new row.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;

class TextStyleClickListener implements android.view.View.OnClickListener {
	final StyleAdapter adapter;
	final int position;

	TextStyleClickListener(StyleAdapter styleAdapter, int pos) {
		adapter = styleAdapter;
		position = pos;
	}

	public void onClick(View v) {
		TextArtActivity_New.preview.getPaint().setShader(null);
		adapter.activity.selectedStyle = position;
        adapter.activity.applyStyle(adapter.activity.selectedStyle);
		adapter.notifyDataSetChanged();
	}
}
