/*
 * Sets up the picker screen: onCreate picks the layout from the "islandscape" extra, finds the
 * panels and hands them to createController, which subclasses override to build a different
 * controller. The "multi_selection" extra switches multi-select on, and the two public methods
 * update the count label and return a single chosen path.
 */
package com.km.fotogrids.multiimagepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.sephiroth.android.library.widget.HListView;

import net.zaltanix.PictureGridBuilder.R;

/**
 * Multi-photo picker: albums, the chosen album's photos and the strip of picked photos. The
 * extra "max" caps the pick and, through the controller, picks the next screen.
 */
public class GalleryActivity extends Activity {

	private TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getIntent().getBooleanExtra("islandscape", false) ? R.layout.multi_gallery_landscape
				: R.layout.multi_gallery);
		countView = (TextView) findViewById(R.id.selected_count);
		// hListView1 is passed as a plain View, so each createController can cast it to the list
		// type its own layout holds.
		createController((LinearLayout) findViewById(R.id.gallery_panel), findViewById(R.id.hListView1),
				(LinearLayout) findViewById(R.id.gallery_bottom),
				getIntent().getBooleanExtra("multi_selection", false));
	}

	void createController(LinearLayout panel, View strip, LinearLayout bottom, boolean multi) {
		// Without a "max" extra the cap is 5.
		ImagePickerController controller = new ImagePickerController(this, panel, (HListView) strip, bottom,
				getIntent().getIntExtra("max", 5), multi);
		controller.setMultiSelect(multi);
	}

	public void onSelectionCountChanged(int count) {
		countView.setText(getString(R.string.selected_count, count));
	}

	public void onImagePicked(String path) {
		Intent intent = new Intent();
		intent.putExtra("path", path);
		// The caller gets the path under "path" with RESULT_OK, and finish closes the picker.
		setResult(RESULT_OK, intent);
		finish();
	}
}
