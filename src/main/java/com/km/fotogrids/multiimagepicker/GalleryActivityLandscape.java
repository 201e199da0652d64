/*
 * Swaps in a PhotoGalleryController over a ListView, reading its counts and layout position from
 * the intent.
 */
package com.km.fotogrids.multiimagepicker;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * The picker for a Facebook cover: exactly "category_index" photos, the picked ones in a side
 * list; "position" is the chosen cover layout, handed on by Done.
 */
public class GalleryActivityLandscape extends GalleryActivity {

	@Override
	void createController(LinearLayout panel, View strip, LinearLayout bottom, boolean multi) {
		// Defaults to 3; it goes to the constructor and is also set as maxCount, so a value above
		// 5 sends Done to the film strip.
		int count = getIntent().getIntExtra("category_index", 3);
		PhotoGalleryController controller = new PhotoGalleryController(this, panel, (ListView) strip, bottom,
				count, multi);
		controller.setMultiSelect(multi);
		controller.setSelectedIndex(getIntent().getIntExtra("position", 0));
		controller.setMaxCount(count);
	}
}
