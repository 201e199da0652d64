/*
 * Shows the images saved in the app's folder on external storage as a grid. Each resume rebuilds
 * the list from disk and labels each file with its modification time, then shows either the grid
 * or a warning text when nothing is found. On destroy, the ImageLoader disk cache is cleared and
 * its work stopped.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.fotogrids.model.GridItem;
import net.zaltanix.PictureGridBuilder.adapter.GridImageAdapter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

public class YourCreationActivity extends Activity {

	/**
	 * Labels use month, day and a 12-hour time with an AM/PM marker, and one static formatter
	 * serves every instance.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat(
			"MMM dd hh:mm aaa");
	private GridView gridView;
	ArrayList creations = new ArrayList();
	private GridImageAdapter adapter;

	/**
	 * A missing folder or a failed listing leaves the list empty, which onResume shows as the
	 * warning text.
	 */
	private void loadCreations() {
		creations = new ArrayList();
		/* Read the saved creations from the image folder on external storage */

		String extStorageDirectory = Environment.getExternalStorageDirectory()
				.toString()
				+ getString(R.string.image_path);

		File file = new File(extStorageDirectory);
		if (file.exists()) {
			// listFiles returns null on an I/O error; then nothing is listed.
			File[] files = file.listFiles(new ImageFileFilter(YourCreationActivity.this));
			if (files == null)
				return;
			// FileDateComparator sets the grid order before the items are built.
			Arrays.sort(files, new FileDateComparator(this));
			for (int i = 0; i < files.length; i++) {
				String filename = files[i].getName();
				String displayName = filename.substring(0,
						filename.lastIndexOf("."));
				Long modified = files[i].lastModified();
				String name = dateFormat.format(new Date(modified.longValue()));
				// Each item pairs the time label with the file's absolute path.
				GridItem creationItem = new GridItem(name,
						files[i].getAbsolutePath());
				creations.add(creationItem);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_your_photo);

	}

	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		System.currentTimeMillis();

		// Reloading on every resume picks up files added while another activity was in front, and
		// the adapter is rebuilt around the fresh list.
		loadCreations();
		gridView = (GridView) findViewById(R.id.gridView);
		TextView textWarn = (TextView) this.findViewById(R.id.textWarn);
		if (creations.size() > 0) {
			textWarn.setVisibility(View.GONE);
			gridView.setVisibility(View.VISIBLE);
			adapter = new GridImageAdapter(this,
					R.layout.row_grid, creations);
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new CreationItemClickListener(this));
		} else {
			gridView.setVisibility(View.GONE);
			textWarn.setVisibility(View.VISIBLE);
		}
	}

}
