/*
 * Builds an image picker panel from the device's external MediaStore images. On construction it
 * reads every image and keeps one bucket per distinct display name, sorts the buckets, picks a
 * default bucket and fills the grid with that bucket's non-empty files. Each listener receives
 * this controller and reads its package fields, such as imagePaths, multiSelect, selectedAdapter
 * and scrollIdle. Chosen paths go to the selected-photo strip, and count changes are reported to
 * the GalleryActivityLandscape.
 */
package com.km.fotogrids.multiimagepicker;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

import net.zaltanix.PictureGridBuilder.R;

public class PhotoGalleryController implements View.OnClickListener {
	private GalleryActivityLandscape activity;

	ListView bucketListView; // bucket list view

	/**
	 * BucketItem objects, one per distinct display name, in comparator order after loadBuckets.
	 */
	ArrayList buckets;
	boolean bucketsLoaded;
	protected ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private GridView imageGrid;

	private LinearLayout bottomLayout;
	MultiPhotoAdapter gridAdapter;

	private TextView emptyText;
	SelectedPhotoAdapter selectedAdapter;
	private ListView selectedListView;
	/**
	 * Paths of the bucket currently shown, newest first. Grid positions index straight into this
	 * list when an image is clicked.
	 */
	ArrayList imagePaths;
	boolean multiSelect;
	int minCount = 3, maxCount = 5;
	LinearLayout panel;
	private ListView outerList;
	private LinearLayout doneBar;
	int selectedIndex;
	private ImageView doneButton;

	public PhotoGalleryController(Context context, LinearLayout panel,
			ListView outer, LinearLayout bottom, int maxcount, boolean multi) {
		maxCount = maxcount;
		this.panel = panel;
		this.outerList = outer;
		this.doneBar = bottom;
		// The context must be a GalleryActivityLandscape, otherwise this cast throws
		// ClassCastException.
		activity = (GalleryActivityLandscape) context;
		this.imageLoader = ImageLoader.getInstance();
		bucketListView = (ListView) this.panel.findViewById(R.id.listViewImage);
		emptyText = (TextView) this.panel
				.findViewById(R.id.textview_no_gallery_image);
		// Shows the stock gallery icon while an image loads and when it fails, and caches decoded
		// bitmaps in memory.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(android.R.drawable.ic_menu_gallery)
				.showImageOnFail(android.R.drawable.ic_menu_gallery).cacheInMemory(true).build();
		ArrayList cachedItems = new ArrayList();
		selectedListView = (ListView) this.outerList
				.findViewById(R.id.hListView1);
		selectedListView.setHeaderDividersEnabled(true);
		selectedListView.setFooterDividersEnabled(true);
		imageGrid = (GridView) panel.findViewById(R.id.gridGallery);
		// Only multi-select mode forces three columns. Otherwise the layout's column setting
		// stands.
		if (multi)
			imageGrid.setNumColumns(3);
		bottomLayout = (LinearLayout) this.outerList
				.findViewById(R.id.linearBottom);
		doneButton = (ImageView) this.doneBar
				.findViewById(R.id.imageDone1);
		// imageGrid and emptyText must already be found at this point, because loadBuckets loads
		// the default bucket's images into them.
		loadBuckets();
		bucketAdapter = new AlbumGridAdapter(this, this.panel.getContext(),
				this.buckets);

		selectedAdapter = new SelectedPhotoAdapter(this, context,
				new ArrayList());
		selectedListView.setAdapter(selectedAdapter);
		this.doneButton.setOnClickListener(new PhotoGalleryDoneClickListener(this,
				context));
		bucketListView.setAdapter(bucketAdapter);
		bucketListView.setOnItemClickListener(new PhotoGalleryBucketClickListener(this));
		bucketListView.setOnScrollListener(new BucketScrollListener(this));
		imageGrid.setOnItemClickListener(new ImageClickListener(this, context));
	}

	/**
	 * File.length() is 0 for both missing and empty files, so either kind is skipped.
	 */
	private void addImagePath(Cursor cursor, int indexPath) {
		File f = new File(cursor.getString(indexPath));
		double size = f.length();
		if (size != 0) {
			imagePaths.add(cursor.getString(indexPath));
		}
	}

	/**
	 * Replaces imagePaths and the grid adapter with the images whose BUCKET_ID matches, newest
	 * first by datetaken. An empty result shows the empty text and makes the grid INVISIBLE, which
	 * keeps its layout space.
	 */
	void loadBucketImages(String bucketId) {

		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };

		Cursor imagecursor = this.panel
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
						MediaStore.Images.Media.BUCKET_ID + "=?",
						new String[] { bucketId }, "datetaken DESC");
		this.imagePaths = new ArrayList();

		for (int i = 0; i < imagecursor.getCount(); i++) {
			imagecursor.moveToPosition(i);
			int pathIndex = imagecursor
					.getColumnIndex(MediaStore.Images.Media.DATA);
			addImagePath(imagecursor, pathIndex);
		}
		imagecursor.close();
		emptyText.setVisibility(View.GONE);
		imageGrid.setVisibility(View.VISIBLE);

		this.gridAdapter = new MultiPhotoAdapter(this, this.panel.getContext(),
				this.imagePaths);
		imageGrid.setAdapter(gridAdapter);

		if (imagePaths == null || imagePaths.size() <= 0) {
			emptyText.setVisibility(View.VISIBLE);
			imageGrid.setVisibility(View.INVISIBLE);
		}

	}

	/**
	 * The query is sorted newest first and only the first row per display name is kept. Each cover
	 * is therefore that name's newest image, and folders sharing a name collapse into the first
	 * one's bucketId.
	 */
	private void loadBuckets() {
		bucketsLoaded = true; 
		buckets = new ArrayList();
		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
				MediaStore.Images.Media.BUCKET_ID };

		Cursor cursor = this.panel
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
						null, null, "datetaken DESC ");

		HashSet set = new HashSet();
		
		for (int index = 0; index < cursor.getCount(); index++) { 
			BucketItem item = new BucketItem(this);
			cursor.moveToPosition(index);
			int pathIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			int nameIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
			int bucketIndex = cursor
					.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
			int columnIndex = cursor
					.getColumnIndex(MediaStore.Images.Media._ID);
			String bucket = cursor.getString(nameIndex);
			
			
			item.setBucketName(bucket);
			item.setCoverPath(cursor.getString(pathIndex));
			item.bucketId = cursor.getString(bucketIndex);
			// one entry per bucket display name
			if (set.add(bucket)) {
				buckets.add(item);
			}

			
			System.out
					.println("=====> BUCKET_DISPLAY_NAME => "
							+ cursor.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
		}
		cursor.close();
		// The default bucket is chosen after sorting, so maxIndex refers to sorted positions.
		if (buckets.size() > 0)
			Collections.sort(buckets, new PhotoGalleryBucketNameComparator(this));
		selectDefaultBucket();
	}

	/**
	 * Removes the entry from the strip, redraws it and reports the new count to the activity.
	 */
	void removeSelected(int position) {
		selectedAdapter.removePathAt(position);
		selectedAdapter.notifyDataSetChanged();
		activity.onSelectionCountChanged(selectedAdapter.getCount());
	}

	void addSelected(String path) {
		selectedAdapter.addPath(path);
	}

	/**
	 * Returns -1 when the query gives no cursor. Because selectDefaultBucket compares counts with
	 * a strict greater-than starting from 0, such a bucket is never picked.
	 */
	private int countImages(String bucketId) {
		int count = -1;
		String[] proj = { MediaStore.Images.Media.DATA,
				MediaStore.Images.Media._ID };

		Cursor imagecursor = this.panel
				.getContext()
				.getContentResolver()
				.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
						MediaStore.Images.Media.BUCKET_ID + "=?",
						new String[] { bucketId }, "datetaken DESC");

		if (imagecursor != null) {
			count = imagecursor.getCount();
			imagecursor.close();
		}
		return count;
	}

	// Selects the "camera" bucket if present, otherwise the bucket with the most images.
	private void selectDefaultBucket() {
		
		// The local maxCount shadows the field, so the field is left unchanged. Example: for [A
		// with 10 images, Camera, B with 20 images], A is taken first and then "camera" (matched
		// case-insensitively) ends the loop, so B is never counted. For [A with 10, B with 20], B
		// is chosen. Ties keep the earlier bucket. If no bucket has more than 0 images, nothing is
		// selected.
		int maxIndex = -1, maxCount = 0;

		if (buckets != null) {
			for (int i = 0; i < buckets.size(); i++) {
				if ((((BucketItem) buckets.get(i)).getBucketName())
						.equalsIgnoreCase("camera")) {
					maxIndex = i;
					break;
				} else {
					if (countImages((((BucketItem) buckets.get(i)).bucketId)) > maxCount) {
						maxCount = countImages((((BucketItem) buckets.get(i)).bucketId));
						maxIndex = i;
					}
				}
			}

		}

		if (maxIndex != -1 && bucketListView != null) {
			
			((BucketItem) buckets.get(maxIndex)).setSelected(true);
			loadBucketImages(((BucketItem) buckets.get(maxIndex)).bucketId);
			// post runs after the constructor finishes, when the list already has its adapter.
			bucketListView.post(new PhotoGalleryScrollToBucketRunnable(this, maxIndex));
		}
	}

	/**
	 * selectedIndex must be within 0 and buckets.size()-1, otherwise get throws. Exactly one item
	 * ends up flagged as selected.
	 */
	final void selectBucket(int selectedIndex) {
		if (buckets != null && buckets.size() > 0) {

			for (int i = 0; i < buckets.size(); i++) {
				(((BucketItem) buckets.get(i))).setSelected(false);
			}
			(((BucketItem) buckets.get(selectedIndex))).setSelected(true);
			if (bucketAdapter != null) {
				bucketAdapter.notifyDataSetChanged();

				bucketListView
						.post(new PhotoGalleryScrollToSelectedRunnable(this, selectedIndex));
			}
		}
	}

	/**
	 * Cleared only by reset in this class.
	 */
	private ArrayList cachedItems = new ArrayList();
	private int lastSelected = -1;

	public void onClick(View v) {
	}

	private AlbumGridAdapter bucketAdapter;

	/**
	 * Starts true. BucketScrollListener sets it to true on each scroll state change.
	 */
	boolean scrollIdle = true;

	public void reset() {
		if (cachedItems != null) {
			cachedItems.clear();
			lastSelected = -1;
		}

		if (bottomLayout != null)
			bottomLayout.removeAllViews();
	}

	/**
	 * Both bounds get the same value. For example, setMaxCount(4) leaves minCount and maxCount
	 * both at 4.
	 */
	public void setMaxCount(int maxCount) {
		this.maxCount = maxCount;
		minCount = maxCount;
	}

	/**
	 * ImageClickListener reads this on each click. The grid's column count is set only in the
	 * constructor.
	 */
	public void setMultiSelect(boolean b) {
		this.multiSelect = b;
	}

	public void setSelectedIndex(int index) {
		selectedIndex = index;

	}

}
