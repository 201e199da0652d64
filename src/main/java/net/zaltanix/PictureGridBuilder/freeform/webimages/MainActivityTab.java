/*
 * Lets the user pick an image from one of three panels (device gallery, a Flickr search grid, and
 * category backgrounds) and returns the choice to the caller as the activity result. The tab
 * listeners call showGallery, showWebSearch or showBackgroundTab. Each panel is inflated into the
 * shared container on its first call and only shown or hidden afterwards. A selection ends the
 * activity in one of two ways: onImageSelected and onPairSelected return the path under "path",
 * while onActivityResult handles sub-activity results by request code. parsePhotos turns a Flickr
 * photo JSON array into ImageItem entries, and showPhotos binds them to the web grid, which exists
 * only after showWebSearch has run.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import com.dexati.adclient.AdManager;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.imageloader.ImageItem;
import net.zaltanix.PictureGridBuilder.imageloader.ImageListAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks an image from the gallery, a Flickr search or the backgrounds.
 * 
 * 
 */
public class MainActivityTab extends Activity implements PairSelectionListener,
		ImageSelectedListener {
	private TextView titleView;

	/**
	 * Read from the launching intent in onCreate before initTabs, because initTabs uses it to
	 * decide whether the background tab is shown and wired.
	 */
	private boolean isCutSelected = false;

	TextView galleryTab;
	TextView webSearchTab;
	TextView topBackgroundTab;
	/**
	 * The four sub-tab buttons are assigned only when the background panel is first inflated, so
	 * highlightSubTab and initSubTabs must not run before showBackgroundTab.
	 */
	private Button natureButton;
	private Button forestButton;
	private Button tajButton;
	private Button waterfallButton;

	private View galleryView;
	private LinearLayout galleryLayout;
	private View webSearchView;
	private View backgroundView;
	private RelativeLayout remotePhotoLayout;

	/** Set to true if we had been called with an image intent. */
	private boolean imageIntent = false;

	/** Set to true together with imageIntent. */
	private boolean imageRequested = false;

	private View container;

	private BucketGalleryView galleryAdapter;

	GridView photoGrid;
	private ImageListAdapter photoAdapter;
	TextView warnText;
	TextView warnText2;
	EditText searchEdit;
	private ImageView searchButton;
	ProgressDialog progressDialog;

	boolean galleryTabSelected = true;

	/** Background category to load. */
	String category;

	String searchText;

	boolean webSearchTabSelected = false;

	boolean topBackgroundTabSelected = false;

	ArrayList photos = new ArrayList();
	String selectedPath = null;
	/** Flickr page of the photo being downloaded, returned as "licence". */
	String photoUrl;
	/**
	 * onImageSelected forwards through this field rather than calling onPairSelected directly, so
	 * assigning another listener redirects every single-image selection.
	 */
	PairSelectionListener listener = this;
	WebImagePanel remoteLoader;

	/**
	 * Return a Uri for the given file. Return null on failure.
	 */
	public static Uri toMediaUri(Context context, File inFile) {
		// Stays null when the file is neither in MediaStore nor on disk; callers get null in that
		// case.
		Uri pathResult = null;
		String absPath = inFile.getAbsolutePath();
		Cursor c = context.getContentResolver().query(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ",
				new String[] { absPath }, null);
		// A null cursor or an empty result both fall through to the insert branch, so a path the
		// media store has not indexed yet gets a new row.
		if ((c != null) && (c.moveToFirst())) {
			// We found our file, so get its media URI!
			// This is the best case: we're using an image already in the
			// gallery.
			int id = c.getInt(c.getColumnIndex(MediaStore.Images.Media._ID));
			// The numeric row id is turned into a path segment, so id 42 yields the external
			// images content URI followed by "/42".
			pathResult = Uri.withAppendedPath(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "" + id);
		} else {
			// We couldn't find the file, so let's try to create it.
			if (inFile.exists()) {
				ContentValues values = new ContentValues();

				values.put(MediaStore.Images.Media.DATA, absPath);

				pathResult = context.getContentResolver().insert(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			}
		}
		return pathResult;
	}

	/**
	 * The gallery tab is highlighted and its panel shown before any listener is attached, so the
	 * activity always opens on the gallery.
	 */
	private void initTabs() {
		this.galleryTab = (TextView) findViewById(R.id.galleryTab);

		this.webSearchTab = (TextView) findViewById(R.id.webSearchTab);

		this.topBackgroundTab = (TextView) findViewById(R.id.topBackgroundTab);

		this.galleryTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
		showGallery();

		this.galleryTab.setOnClickListener(new FirstTabClickListener(this));
		this.webSearchTab.setOnClickListener(new SecondTabClickListener(this));
		// With isCutSelected true the background tab keeps whatever visibility the layout gives it
		// and gets no click listener.
		if (!isCutSelected) {
			this.topBackgroundTab.setVisibility(View.VISIBLE);
			this.topBackgroundTab
					.setOnClickListener(new ThirdTabClickListener(this));
		}

	}

	/**
	 * Clears all four buttons to a transparent background first, then gives only the button whose
	 * id matches the bg_subtabs background; an unknown id leaves all four cleared. Text stays
	 * black on every button, so the background alone marks the selection.
	 */
	void highlightSubTab(int id) {
		forestButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		natureButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tajButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		waterfallButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		forestButton.setTextColor(getResources().getColor(R.color.black_color));
		natureButton.setTextColor(getResources().getColor(R.color.black_color));
		tajButton.setTextColor(getResources().getColor(R.color.black_color));
		waterfallButton
				.setTextColor(getResources().getColor(R.color.black_color));
		switch (id) {
		case R.id.imageButtonForest:
			forestButton.setBackgroundResource(R.drawable.bg_subtabs);
			forestButton.setTextColor(getResources().getColor(
					R.color.black_color));
			Log.e("lp", "forest");
			break;
		case R.id.imageButtonNature:
			natureButton.setBackgroundResource(R.drawable.bg_subtabs);
			natureButton.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		case R.id.imageButtonTaj:
			tajButton.setBackgroundResource(R.drawable.bg_subtabs);
			tajButton.setTextColor(getResources().getColor(R.color.black_color));
			break;
		case R.id.imageButtonWaterFall:
			waterfallButton.setBackgroundResource(R.drawable.bg_subtabs);
			waterfallButton.setTextColor(getResources().getColor(
					R.color.black_color));
			break;
		}

	}

	// This will show the Gallery list
	final void showGallery() {
		// Each panel is inflated once and inserted at index 0 of the container, filling it. Later
		// calls only toggle visibility, with the other panels set to GONE.
		if (galleryView == null) {
			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			galleryView = inflater.inflate(R.layout.gallery, null);

			this.galleryLayout = (LinearLayout) this.galleryView
					.findViewById(R.id.layoutGalleryPhoto);

			this.galleryAdapter = new BucketGalleryView(getBaseContext(),
					this.galleryLayout, this);

			// The container is looked up again on each first inflation; inserting at index 0 puts
			// the new panel first among the container's children.
			this.container = findViewById(R.id.container);
			((ViewGroup) this.container).addView(galleryView, 0,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			this.galleryView.setVisibility(View.VISIBLE);
		}

		if (this.webSearchView != null) {
			this.webSearchView.setVisibility(View.GONE);
		}

		if (this.backgroundView != null) {
			this.backgroundView.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled. Request code 30 converts the returned path to a media Uri
		// through returnFile, and 300 returns a plain file Uri; any other code is ignored.
		try {
			if (resultCode == RESULT_OK) {
				Log.e("Inside", "Set Result OK");
				Log.e("Result", "Ok");
				switch (requestCode) {

				case 30:
					Log.e("Gallery path", "Inside");
					String path1 = data.getStringExtra("path");
					if (path1 != null) {
						Log.e("Advanced Path", "Received");
						returnFile(path1);
					}
					break;

				case 300: {
					if (data != null) {
						String path = data.getStringExtra("path");
						Intent i = new Intent();
						i.setData(Uri.fromFile(new File(path)));
						setResult(RESULT_OK, i);
						finish();
					}
				}
					break;

				}
			}
		} catch (Exception e) {
			// Any exception here only prints its stack trace: no result is set and the activity
			// stays open.
			e.printStackTrace();
		}
	}

	/** Something has been selected. Return the Uri of the file. */
	private void returnFile(String assetPath) {
		Intent i = new Intent();
		File f = new File(assetPath);
		// When toMediaUri returns null the result is still RESULT_OK, but the intent carries no
		// data.
		Uri mediaUri = toMediaUri(MainActivityTab.this, f);
		i.setData(mediaUri);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_tab_swipe_2);
		isCutSelected = getIntent().getBooleanExtra("isCutSelected", false);
		titleView = (TextView) findViewById(R.id.txtTitle);
		initTabs();
		titleView.setText("Select Image For Collage");

		// Check for being called with an image pick Intent.
		Intent intent = getIntent();
		Log.e("Inside", "onCreate()");
		if (intent != null && intent.getType() != null
				&& intent.getType().indexOf("image/") != -1) {

			Log.e("Image", "Intent");
			imageIntent = true;
			imageRequested = true;
			// This runs after initTabs, so the background tab's visibility and listener were
			// already decided from the extra alone.
			isCutSelected = true;
			titleView.setText(getString(R.string.choose_image));

		}

		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/** Check if network is available */
	final boolean isNetworkAvailable() {
		// False when there is no active network, because getActiveNetworkInfo then yields null,
		// and also when a network exists but is not connected.
		ConnectivityManager mgr = (ConnectivityManager) getBaseContext()
				.getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo ni = mgr.getActiveNetworkInfo();
		return ni != null && ni.isConnected();
	}

	// This will show the Background Images list
	final void showBackgroundTab() {
		// The first call inflates the panel, wires the four category buttons, creates the
		// WebImagePanel and starts loading a category at once; later calls only toggle visibility
		// and keep the last loaded category.
		if (backgroundView == null) {

			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			backgroundView = inflater.inflate(R.layout.activity_bg, null);
			this.remotePhotoLayout = (RelativeLayout) this.backgroundView
					.findViewById(R.id.layout_remote_photo);

			this.natureButton = (Button) this.backgroundView
					.findViewById(R.id.imageButtonNature);
			this.forestButton = (Button) this.backgroundView
					.findViewById(R.id.imageButtonForest);
			this.tajButton = (Button) this.backgroundView
					.findViewById(R.id.imageButtonTaj);
			this.waterfallButton = (Button) this.backgroundView
					.findViewById(R.id.imageButtonWaterFall);
			initSubTabs();

			this.natureButton.setOnClickListener(new NatureClickListener(this));
			this.forestButton.setOnClickListener(new ForestClickListener(this));
			this.tajButton.setOnClickListener(new TajClickListener(this));
			this.waterfallButton
					.setOnClickListener(new WaterfallClickListener(this));

			/*** Image Loading ***/

			this.remoteLoader = new WebImagePanel(this, this.remotePhotoLayout,
					this);

			// Matches initSubTabs, which highlights the forest button, so the first highlighted
			// sub-tab and the first loaded category agree.
			this.category = "forest";

			this.remoteLoader.loadCategory(this.category);

			this.container = findViewById(R.id.container);
			((ViewGroup) this.container).addView(backgroundView, 0,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			this.backgroundView.setVisibility(View.VISIBLE);
		}

		if (this.galleryView != null) {
			this.galleryView.setVisibility(View.GONE);
		}
		if (this.webSearchView != null) {
			this.webSearchView.setVisibility(View.GONE);
		}

	}

	private void initSubTabs() {
		forestButton.setBackgroundResource(R.drawable.bg_subtabs);
		natureButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		tajButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));
		waterfallButton.setBackgroundColor(getResources().getColor(
				R.color.transparent));

		forestButton.setTextColor(getResources().getColor(R.color.black_color));
		natureButton.setTextColor(getResources().getColor(R.color.black_color));
		tajButton.setTextColor(getResources().getColor(R.color.black_color));
		waterfallButton
				.setTextColor(getResources().getColor(R.color.black_color));
	}

	public ArrayList parsePhotos(JSONArray photos) {
		ArrayList results = new ArrayList();
		try {
			for (int i = 0; i < photos.length(); i++) {
				JSONObject photo = photos.getJSONObject(i);
				// Thumbnail ("q") and larger ("c") image URLs.
				String url = NetworkUtils.serverUrl("https://farm" + photo.getString("farm")
						+ ".staticflickr.com/" + photo.getString("server")
						+ "/" + photo.getString("id") + "_"
						+ photo.getString("secret") + "_q.jpg");
				String bit = NetworkUtils.serverUrl("https://farm" + photo.getString("farm")
						+ ".staticflickr.com/" + photo.getString("server")
						+ "/" + photo.getString("id") + "_"
						+ photo.getString("secret") + "_c.jpg");
				String pageId = photo.getString("id");
				String owner = photo.getString("owner");

				ImageItem ii = new ImageItem(photo.getString("title"), url, bit);
				// The photo id is kept as the link and the owner as the alt text, so a later page
				// URL must be rebuilt from these two values.
				ii.setLinkUrl(pageId);
				ii.setAltText(owner);

				results.add(ii);
			}
		} catch (JSONException e) {
			// A missing key in any entry discards the entries parsed so far and returns null
			// rather than a partial list, so callers must check for null.
			results = null;
			Log.v("KM", "Error with Photo Parse ", e);
		}

		return results;
	}

	@Override
	public void onImageSelected(String url) {
		// A single image passes null as the second value, so the result has no "licence" extra.
		listener.onPairSelected(url, null);
	}

	@Override
	public void onPairSelected(String fg, String bg) {
		Log.e("Tab", "Rached");
		Log.e("Path", "" + fg);

		Intent i = new Intent();
		i.putExtra("path", fg);
		// The second value is returned under "licence" only when present; the caller must treat
		// that extra as optional.
		if (bg != null) {
			i.putExtra("licence", bg);
		}
		setResult(RESULT_OK, i);
		finish();
	}

	public void showPhotos(ArrayList photos) {
		// Each call builds a new adapter, so the grid shows only the latest list. photoGrid is
		// assigned in showWebSearch, so that must have run first.
		photoAdapter = new ImageListAdapter(MainActivityTab.this,
				R.layout.flickrrow, photos);
		photoGrid.setAdapter(photoAdapter);

	}

	final void showWebSearch() {
		// On first use the panel is inflated and both the search button and the keyboard action of
		// the edit field get their own listener objects bound to this activity.
		if (webSearchView == null) {

			LayoutInflater inflater = (LayoutInflater) getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			webSearchView = inflater.inflate(R.layout.flickrgrid, null);
			photoGrid = (GridView) webSearchView.findViewById(R.id.gridView);
			warnText = (TextView) webSearchView.findViewById(R.id.textWarn);
			warnText2 = (TextView) webSearchView.findViewById(R.id.textWarn2);
			searchEdit = (EditText) this.webSearchView
					.findViewById(R.id.txtViewSearch);
			searchButton = (ImageView) this.webSearchView
					.findViewById(R.id.btnSearch);

			this.searchButton.setOnClickListener(new SearchClickListener(this));

			this.searchEdit
					.setOnEditorActionListener(new SearchEditorActionListener(
							this));

			this.container = findViewById(R.id.container);
			((ViewGroup) this.container).addView(webSearchView, 0,
					new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		} else {
			this.webSearchView.setVisibility(View.VISIBLE);
		}
		if (this.galleryView != null) {
			this.galleryView.setVisibility(View.GONE);
		}

		if (this.backgroundView != null) {
			this.backgroundView.setVisibility(View.GONE);
		}
	}
}
