/*
 * Builds and edits a photo collage. It reads a list of image paths and an optional layout index
 * from the starting intent, waits for the sticker view to be laid out, then cuts a square grid
 * layout into blocks and fills each block with one decoded image over a random texture. Toolbar
 * clicks go through onClick, which switches between the texture, adjust, grid, freehand and filter
 * panels and keeps the button icons in step. The sticker and text screens are started for results
 * that come back through onActivityResult as new stickers. Touch and long-press callbacks from
 * StickerView set selectedSticker, which the corner seek bar, the filter panel and the
 * image-replace path all read. Saving draws the view into a bitmap and hands it to a background
 * task, and leaving the screen deletes the temp folder.
 */
package com.km.fotogrids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.fotogrids.layout.ItemClickListener;
import com.km.fotogrids.layout.LayoutLoader;
import com.km.fotogrids.layout.LayoutPreviewBuilder;
import com.km.fotogrids.model.GridDrawables;
import com.km.fotogrids.model.LayoutInfo;
import com.km.fotogrids.filter.FilterImageProcessor;
import com.km.fotogrids.filter.FilterLockListener;
import com.km.fotogrids.filter.FilterRegistry;
import com.km.fotogrids.filter.FilterType;
import com.km.fotogrids.filter.HomeFeatureLayout;
import com.km.fotogrids.view.BitmapSticker;
import com.km.fotogrids.view.EffectView;
import com.km.fotogrids.view.StickerActionListener;
import com.km.fotogrids.view.StickerView;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.TextArtActivity_New;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

public class GridCollageStickerActivity extends Activity implements
		View.OnClickListener, DrawingObjectListener, ItemClickListener, FilterLockListener,
		StickerActionListener {

	/**
	 * Toolbar buttons whose icons onClick switches between normal and selected drawables to mark
	 * which panel or tool is open.
	 */
	private ImageView stickerButton;
	private ImageView borderButton;
	private ImageView textureButton;
	private ImageView addTextButton;
	private ImageView changeGridButton;
	private ImageView freehandButton;
	/**
	 * Drawing surface that holds both the grid images (EffectView) and the free stickers
	 * (BitmapSticker); its measured width and height drive the layout geometry.
	 */
	StickerView stickerView;
	private TouchPoints lastTouchInfo;
	private LinearLayout bottomBar;
	/**
	 * Grid image picked by the last touch or long press; it is null when a non-grid object was
	 * touched, and rebuildGrid also resets it to null.
	 */
	EffectView selectedSticker;
	/**
	 * Brush panel; toggleBrushPanel recreates it whenever it is null or hidden, so brush settings
	 * carry over only through drawingOptions.
	 */
	private DrawableItem drawController;
	/**
	 * Display size in pixels, used for the full-size filter preview and for decoding a
	 * long-pressed image at half width and half height.
	 */
	private Point screenSize;
	private View filterView;
	FilterImageProcessor filterPreview;
	private EditText textEditor;
	/**
	 * Shows the corner angle of the selected grid image, or the view-wide angle when a non-grid
	 * object is touched.
	 */
	private SeekBar cornerSeekBar;
	private SeekBar paddingSeekBar;
	View freehandLayout;
	View gridOptionView;
	View textureOption;
	private SeekBar zoomSeekBar;

	/**
	 * Thumbnail cut from sourceBitmap that every entry in the filter list previews against.
	 */
	private Bitmap thumbnail;
	/**
	 * Second filter processor, working at 100 by 100, used only for the filter list thumbnails.
	 */
	private FilterImageProcessor thumbnailFilter;
	private HomeFeatureLayout filterList;
	/**
	 * Output folder, created in initViews if it does not exist yet.
	 */
	private static File saveDirectory;

	private float density;
	/**
	 * Picks which saved color openColorPicker starts from: true reads "color_2" and false reads
	 * "color_1"; the color button always sets it to false first.
	 */
	boolean useSecondColor;

	/**
	 * Resource id of the randomly chosen texture; it is also handed to the text screen as
	 * "selectedTextureResId".
	 */
	int textureResId;
	LinearLayout texturesContainer;
	LinearLayout adjustMenuHolder;
	/**
	 * Request codes matched in onActivityResult; they must stay distinct from each other and from
	 * the other case value handled there.
	 */
	private final int addTextRequestCode = 214;
	private final int stickerRequestCode = 215;

	/**
	 * Returns a uniformly chosen element: nextInt(length) gives an index from 0 to length - 1, so
	 * a 4-element array yields index 0, 1, 2 or 3. An empty array makes nextInt(0) throw
	 * IllegalArgumentException. A new Random is created on every call.
	 */
	public static int pickRandom(int[] array) {
		return array[new Random().nextInt(array.length)];
	}

	/**
	 * Long-pressed image decoded at half the screen size; setupFilters and loadFilterThumbnails
	 * read it, so it must be set before they run.
	 */
	Bitmap sourceBitmap;

	ProgressDialog progressDialog;

	private LayoutLoader gridBuilder;
	/**
	 * Image paths from the intent; their count also picks the layout category, so 3 paths load
	 * layouts from "category3".
	 */
	private List imagePaths;
	private int selectedIndex = 0;
	/**
	 * -1 means a random layout is chosen; any other value loads that layout index and also sets
	 * the corner seek bar to 20.
	 */
	private int initialIndex = -1;
	/**
	 * Number of starting images; the grid panel uses it to list only the layout thumbnails for
	 * that count.
	 */
	private int categoryCount;
	/**
	 * Chooses how a replacement image result is handled in onActivityResult; it starts true and
	 * nothing in this class changes it.
	 */
	private boolean fitToScreen = true;
	/**
	 * Path of the grid image being replaced, set by showEditImageOptions and read when the
	 * replacement result arrives.
	 */
	private String pendingImagePath;
	/**
	 * Snapshot of the last brush color, opacity and size; each new brush panel receives it so the
	 * panel reopens with those settings.
	 */
	private BrushSettings drawingOptions;
	private View colorView;
	/**
	 * Looked up only in toggleBrushPanel's show branch, so code that removes colorView from it
	 * relies on the panel having been shown at least once.
	 */
	RelativeLayout colorContainer;
	private DrawingObject drawingObject;
	/**
	 * Set by onFilterSelected just before the effect task starts.
	 */
	FilterType selectedFilter;
	private ImageView option3dButton;

	private final void registerLongClick() {
		stickerView.setOnLongClickListener(this);
	}

	/**
	 * Leaves the filter panel: the filter view is hidden and the adjust menu is shown again.
	 */
	public void onClickEffectDone(View view) {
		adjustMenuHolder.setVisibility(View.VISIBLE);
		filterView.setVisibility(View.GONE);
	}

	/**
	 * Stores the selected grid image's path for a later replacement result; a grid image must be
	 * selected, since selectedSticker is dereferenced without a null check.
	 */
	public void showEditImageOptions(View view) {
		pendingImagePath = selectedSticker.getImagePath();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(net.zaltanix.PictureGridBuilder.R.layout.grid_collage_activity_sticker);
		// Must be found before initViews runs, because initViews sets the view's draw color.
		stickerView = (StickerView) findViewById(R.id.filmstrip_view);

		// set up other view aspect
		initViews();

		gridBuilder = new LayoutLoader();

		Intent intent = getIntent();
		// The caller must pass the paths under "arrayImage"; the size() call on the next lines
		// needs a non-null list.
		imagePaths = intent.getStringArrayListExtra("arrayImage");
		// A missing "index" extra defaults to -1, which selects a random layout.
		initialIndex = intent.getIntExtra("index", -1);
		categoryCount = imagePaths.size();

		// layout is not ready by the time onCreate does its stuff, we need to
		// wait to get dimensions
		ViewTreeObserver vto = stickerView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new DrawingSetupListener(this));

		// set up properties
		registerLongClick();

		// applyGridLayout and rebuildGrid set progress on these seek bars, so the bars have to be
		// found before either of them runs.
		initSeekBars();

		// An ad is shown only when the ad client reports one ready; nothing else waits on it.
		if (AdManager.isAdReady(getApplication())) {
			AdManager.showAd();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result other than RESULT_OK skips every branch below and only resets icons in the else
		// part.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			// Replacement of the selected grid image's picture; the value 200 is not one of the
			// named request codes.
			case 200:
				if (data != null && data.getExtras() != null) {
				}

				int targetWidth = 300;
				int targetHeight = 300;
				// With fitToScreen true the replacement is decoded against a 300 by 300 target.
				if (fitToScreen) {
					targetWidth = 300;
					targetHeight = 300;
				} else {
					targetWidth = screenSize.x / 2;
					targetHeight = screenSize.y / 2;
				}
				// When fitToScreen is false no image is changed: the view is redrawn,
				// pendingImagePath and lastTouchInfo are cleared, and the switch ends.
				if (!fitToScreen) {

					stickerView.invalidate();

					pendingImagePath = null;
					lastTouchInfo = null;
					break;
				}
				Bitmap bmp = BitmapLoader.decodeScaled(this,
						pendingImagePath, targetWidth,
						targetHeight);
				List stickers = stickerView.getImages();
				// Only the list entry equal to selectedSticker gets the new bitmap and path, so
				// the other grid images stay as they are.
				for (Object object : stickers) {
					if (object.equals(selectedSticker)) {
						selectedSticker.setBitmap(bmp);
						selectedSticker.setImagePath(pendingImagePath);
					}
				}
				break;
			case stickerRequestCode:
				// The sticker screen returns its chosen paths under "StickerpathList"; a missing
				// list is ignored by addStickersFromPaths, but data itself is read without a null
				// check.
				ArrayList<String> pathList = data
						.getStringArrayListExtra("StickerpathList");
				addStickersFromPaths(pathList);
				break;

			case addTextRequestCode:

				if (resultCode == RESULT_OK && data != null) {
					// The text screen returns the file path of the rendered text image, which is
					// added like any other image sticker.
					String pathString = data.getStringExtra("textimgurl");
					if (pathString != null) {
						addStickerFromFile(pathString);
					}
					addTextButton
							.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				}

				break;

			default:
				break;
			}

		} else {
			// A cancelled child screen also marks this activity's own result as cancelled and
			// restores the text and sticker button icons.
			setResult(RESULT_CANCELED);
			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
		}
	}

	@Override
	public void onBackPressed() {

		addTextButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
		textureButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
		stickerButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
		borderButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
		// Back closes one thing at a time in a fixed order: brush panel, freehand bar, texture
		// panel, grid panel, adjust menu; only when none of them is open does the screen finish.
		if (drawController != null && drawController.isShowing()) {
			// colorContainer is known to be set here, because a showing drawController could only
			// have come from toggleBrushPanel's show branch.
			colorContainer.removeView(colorView);
			colorContainer.setClickable(false);

			drawController.dismiss();

		} else if (freehandLayout.isShown()) {
			stickerView.setFreHandDrawMode(false);
			freehandLayout.setVisibility(View.GONE);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
		} else if (textureOption.isShown()) {
			textureOption.setVisibility(View.GONE);
		} else if (gridOptionView.isShown()) {
			gridOptionView.setVisibility(View.GONE);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);
		} else if (adjustMenuHolder.isShown()) {
			adjustMenuHolder.setVisibility(View.GONE);
		} else {
			if (AdManager.isAdReady(getApplication())) {
				AdManager.showAd();
			}

			// Temp files are removed only on the final exit; initViews creates the folder again on
			// the next start.
			File dir = new File(FrameResources.tempPath);
			deleteRecursively(dir);
			finish();
		}
	}

	private void initViews() {

		option3dButton = (ImageView) findViewById(net.zaltanix.PictureGridBuilder.R.id.imageView3DOption);
		option3dButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);

		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The starting draw color comes from the same "color_1" preference that openColorPicker
		// reads, with opaque white as the default.
		stickerView.setDrawColor(sharedPreferences.getInt("color_1", 0xFFFFFFFF));

		adjustMenuHolder = (LinearLayout) findViewById(net.zaltanix.PictureGridBuilder.R.id.bottom_adjust_menu_holder);
		gridOptionView = findViewById(net.zaltanix.PictureGridBuilder.R.id.grid_layout_option);
		filterView = findViewById(net.zaltanix.PictureGridBuilder.R.id.view_filter);

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Saving Image...");
		progressDialog.setCancelable(false);

		// Both the save folder and the temp folder are created here if they are missing, before
		// anything writes into them.
		saveDirectory = new File(FrameResources.savePath);

		if (!saveDirectory.exists()) {
			saveDirectory.mkdirs();
		}

		File tempDirectory = new File(FrameResources.tempPath);
		if (!tempDirectory.exists()) {
			tempDirectory.mkdirs();
		}

		addTextButton = (ImageView) findViewById(R.id.imageViewAddText);
		freehandButton = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		textureButton = (ImageView) findViewById(R.id.image_view_edit);
		stickerButton = (ImageView) findViewById(R.id.imageViewSticker);
		borderButton = (ImageView) findViewById(R.id.imageViewborder);
		changeGridButton = (ImageView) findViewById(R.id.imageView_change_grid);

		textureOption = findViewById(R.id.teture_option);
		texturesContainer = (LinearLayout) findViewById(net.zaltanix.PictureGridBuilder.R.id.containerTextures);
		// Needs texturesContainer to be found first, because each texture tile is added to it.
		populateCategories();

		textureOption.setVisibility(View.GONE);
		textureButton
				.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);

		bottomBar = (LinearLayout) findViewById(net.zaltanix.PictureGridBuilder.R.id.layoutbottomBar);

		freehandLayout = findViewById(R.id.layouttopBarFreeHand);

		// Screen size is read once here and later sizes the filter preview and the half-screen
		// decodes.
		screenSize = getScreenSize(((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay());

		textEditor = (EditText) findViewById(R.id.editText);

		// Stored screen density, read as a field outside this method.
		density = getResources().getDisplayMetrics().density;
	}

	// this starts listening for all SeekBar progress changes
	private void initSeekBars() {
		cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		cornerSeekBar
				.setOnSeekBarChangeListener(new CornerAngleSeekListener(
						this));

		paddingSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		paddingSeekBar
				.setOnSeekBarChangeListener(new BlockPaddingSeekListener(
						this));

		zoomSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_zoom);
		zoomSeekBar
				.setOnSeekBarChangeListener(new ScaleSeekListener(
						this));
	}

	// creates the filter surface
	private void setupFilters() {

		// Every other panel is hidden so that only the filter panel is visible.
		freehandLayout.setVisibility(View.GONE);
		textureOption.setVisibility(View.GONE);
		gridOptionView.setVisibility(View.GONE);
		adjustMenuHolder.setVisibility(View.GONE);
		filterView.setVisibility(View.VISIBLE);
		adjustMenuHolder.setVisibility(View.GONE);
		filterList = (HomeFeatureLayout) findViewById(R.id.scrlView);
		filterList.setOnItemLockedListener(this);

		// The preview processor works at full screen size and the thumbnail processor at 100 by
		// 100; both are created again on every long press.
		filterPreview = new FilterImageProcessor(getApplicationContext(), 0,
				screenSize.x, screenSize.y);
		thumbnailFilter = new FilterImageProcessor(getApplicationContext(), 0,
				100, 100);
		loadFilterThumbnails();
	}

	private void loadFilterThumbnails() {
		// sourceBitmap must already be decoded, which onStickerLongPressed does just before
		// calling setupFilters.
		filterPreview.setSourceBitmap(sourceBitmap);
		thumbnailFilter.reset();

		ArrayList<String> filterNames = new ArrayList<String>();

		// Copies the registry's names into a list in the same order, so position n in the list
		// still matches filterTypes[n].
		for (int i = 0; i < FilterRegistry.filterNames.length; i++) {
			filterNames.add(FilterRegistry.filterNames[i]);
		}

		// extractThumbnail scales and center-crops to exactly 100 by 100, so every thumbnail has
		// the same size whatever the source's aspect ratio.
		thumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100);

		thumbnailFilter.setSourceBitmap(thumbnail);

		// Transparent bitmap handed to the filter list together with the thumbnails; it is decoded
		// unscaled.
		Bitmap lockedItemBitmap = loadBitmap(
				net.zaltanix.PictureGridBuilder.R.drawable.ic_transparent, false);
		// The names and FilterRegistry.filterTypes are passed side by side; onFilterSelected later
		// turns a clicked position back into a type through that same array.
		filterList.setupFeatures(getApplicationContext(), thumbnailFilter,
				thumbnail, lockedItemBitmap, filterNames, screenSize,
				FilterRegistry.filterTypes);
	}

	/**
	 * Loads a bitmap resource in RGB_565 with option to scale.
	 * 
	 * @param drawableResource
	 *            the drawable resource to load
	 * @param scale
	 *            whether or not to scale the image
	 */
	private Bitmap loadBitmap(int drawableResource, boolean scale) {
		// Any exception while decoding is swallowed and null is returned, so callers must handle a
		// null bitmap.
		Bitmap returnThis = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scale) {
				options.inScaled = true;
			} else {
				// With inScaled false the resource keeps its stored pixel size, whatever the
				// screen density.
				options.inScaled = false;
			}
			returnThis = BitmapFactory.decodeResource(getResources(),
					drawableResource, options);
		} catch (Exception e) {
		}
		return returnThis;
	}

	@Deprecated
	@SuppressLint("NewApi")
		private static Point getScreenSize(Display display) {
			// Display.getSize exists only from API 13; on older platforms the call throws
			// NoSuchMethodError and the deprecated getWidth and getHeight are used instead.
			Point size = new Point();
			try {
				display.getSize(size);
			} catch (NoSuchMethodError err) {
				size.x = display.getWidth();
				size.y = display.getHeight();
			}

			return size;
		}

	void applyGridLayout(float w, float h) {
		// With no image paths there is nothing to lay out, so the screen closes.
		if (imagePaths == null || imagePaths.size() <= 0) {
			finish();
			return;
		}
		LayoutInfo layoutInfo = null;
		// Layouts are looked up by image count, for example "category4" for four paths, either at
		// the requested index or at a random one.
		if (initialIndex != -1) {
			layoutInfo = gridBuilder.loadLayout(this, "rectangle",
					"category" + imagePaths.size(), initialIndex);
		} else {
			layoutInfo = gridBuilder.loadRandomLayout(GridCollageStickerActivity.this,
					"rectangle", "category" + imagePaths.size());
		}
		// A missing or empty layout also closes the screen, because blocks cannot be matched to
		// images.
		if (layoutInfo == null || layoutInfo.blocks.size() <= 0) {
			finish();
			return;
		}
		// The layout is fitted to a w by w square shifted down by (h - w) / 2; for w = 1080 and h
		// = 1920 the shift is 420, and the clip rectangle below becomes (0, 420, 1080, 1500).
		layoutInfo = gridBuilder.transformLayout(layoutInfo, w, w, 0,
				(h - w) / 2);
		stickerView.setFrameClipRect(new RectF(0, (h - w) / 2, w, (h - w)
				/ 2 + w));
		// loadStickers is given the transformed blocks, so each image is shaped to its on-screen
		// block.
		loadStickers(imagePaths, layoutInfo.blocks);

		// Pick a random texture
		textureResId = pickRandom(FrameResources.textures);
		// Load the texture to background of stickerView
		stickerView.setTexture(BitmapFactory
				.decodeResource(getResources(), textureResId));
		// Padding starts at 10 for every new grid; the corner bar is set to 20 only when an
		// explicit layout index was given, and otherwise keeps its current value.
		paddingSeekBar.setProgress(10);
		if (initialIndex != -1) {
			cornerSeekBar.setProgress(20);
		}

	}

	/**
	 * Switches the current images to layout index layout, reusing the images already in the view
	 * instead of decoding the files again.
	 */
	final void rebuildGrid(int layout, float w, float h) {
		selectedSticker = null;
		// The image count of the current view, not imagePaths, picks the layout category.
		List images = stickerView.getImages();
		if (images != null && images.size() > 0) {
			LayoutInfo layoutInfo = gridBuilder.loadLayout(this,
					"rectangle", "category" + images.size(), layout);
			// A layout index with no blocks for this image count closes the screen.
			if (layoutInfo == null || layoutInfo.blocks.size() <= 0) {
				finish();
				stickerView.invalidate();
				return;
			}
			layoutInfo = gridBuilder.transformLayout(layoutInfo, w, w, 0,
					(h - w) / 2);
			stickerView.clearImages();
			// The loop stops at the shorter of the two lists, so images beyond the new layout's
			// block count are left out.
			for (int i = 0; i < images.size() && i < layoutInfo.blocks.size(); i++) {
				// Each new EffectView carries over bitmap, padding, path, offset and corner
				// angle from the old one, so edits survive a grid change.
				EffectView sticker = new EffectView(
						((EffectView) images.get(i)).getBitmap(),
						getResources());
				sticker.setBlockPadding(((EffectView) images.get(i)).getPadding());
				sticker.setShape(getResources(), (List) layoutInfo.blocks
						.get(i), 1000, 1000);
				sticker.setImagePath(((EffectView) images.get(i))
						.getImagePath());
				sticker.setOffset(((EffectView) images.get(i))
						.getOffset());
				sticker.setCornerAngle(((EffectView) images.get(i)).getCornerAngle());
				stickerView.addImage(sticker);
				stickerView.positionImage(this, sticker.getCenterX(), sticker.getCenterY(),
						sticker.getScale());
			}
			stickerView.setFrameClipRect(new RectF(0, (h - w) / 2, w, (h - w)
					/ 2 + w));
			// Pick a random texture
			textureResId = pickRandom(FrameResources.textures);
			// Load the texture to background of stickerView
			stickerView.setTexture(BitmapFactory.decodeResource(getResources(),
					textureResId));
			// The seek bars are brought in line with the view's own padding and corner angle, and
			// the angle is applied to the view again after the rebuild.
			int padding = stickerView.getBlockPadding();
			paddingSeekBar.setProgress(padding);

			int angle = stickerView.getCornerAngle();
			cornerSeekBar.setProgress(angle);
			stickerView.setCornerAngle(angle);
		}
		// Runs on every path, including when the view had no images and nothing was rebuilt.
		stickerView.invalidate();
	}

	// keeps the image name in mind
	private void loadStickers(List paths, List rects) {
		// One grid image per block, stopping at whichever list is shorter; each file is decoded
		// against a 500 by 500 target.
		for (int i = 0; i < paths.size() && i < rects.size(); i++) {
			EffectView sticker = new EffectView(
					BitmapLoader.decodeScaled(this,
							(String) paths.get(i), 500, 500),
					getResources());
			sticker.setShape(getResources(), (List) rects.get(i),
					1000, 1000);
			// The path is read from the imagePaths field, not the paths argument; the call in
			// applyGridLayout passes that same list.
			sticker.setImagePath((String) imagePaths.get(i));
			stickerView.addImage(sticker);
			stickerView.positionImage(this, sticker.getCenterX(), sticker.getCenterY(),
					sticker.getScale());
		}
		stickerView.invalidate();
	}

	// saves the bitmap in the background
	private void saveBitmap(final Bitmap bitmap) throws FileNotFoundException {
		// Runs SaveImageTask in the background; this method returns before the file is written.
		new SaveImageTask(this, bitmap).execute();
	}

	private Bitmap captureCanvasBitmap() {
		// The capture is the full view size in ARGB_8888, so an area outside the grid square is
		// included too.
		Bitmap bitmap = Bitmap.createBitmap(stickerView.getWidth(),
				stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		stickerView.draw(c);
		return bitmap;
	}

	Bitmap cropToContent(Bitmap bmp) {
		// Finds the bounding box of all non-transparent pixels and crops to it.
		int color;
		// These values will be the bounds of our "cropped" image.
		int minX = bmp.getWidth();
		int minY = bmp.getHeight();
		int maxX = 0;
		int maxY = 0;

		// Every pixel is checked with getPixel, so the cost grows with width times height.
		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				color = bmp.getPixel(x, y);

				if (color != Color.TRANSPARENT) {
					if (minY > y) {
						minY = y;
					}
					if (maxY < y) {
						maxY = y;
					}
					if (minX > x) {
						minX = x;
					}
					if (maxX < x) {
						maxX = x;
					}
				}
			}
		}

		// An image with no visible content falls through and is returned uncropped.
		if ((maxX - minX + 1) > 0 && (maxY - minY + 1) > 0) {
			Bitmap croppedBmp = Bitmap.createBitmap(bmp, minX, minY, maxX
					- minX + 1, maxY - minY + 1);
			return croppedBmp;
		} else {
			return bmp;
		}

	}

	/**
	 * Makes a view and every view below it visible, visiting the children first and the view
	 * itself last.
	 */
	private void showView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;

			int childCount = group.getChildCount();

			for (int i = 0; i < childCount; i++) {
				showView(group.getChildAt(i));
			}
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hides a view and every view below it with GONE, so they also stop taking layout space;
	 * children are hidden before the view itself.
	 */
	private void hideView(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;

			int childCount = group.getChildCount();

			for (int i = 0; i < childCount; i++) {
				hideView(group.getChildAt(i));
			}
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	// adds a sticker from an image file
	private void addStickerFromFile(final String fileName) {

		// A file that fails to decode is skipped without any message.
		Bitmap bmp = BitmapFactory.decodeFile(fileName);
		if (bmp != null) {
			BitmapSticker sticker = new BitmapSticker(bmp, getResources());
			stickerView.addSticker(sticker);
			// New stickers are placed at the center of the view.
			int[] location = new int[] { stickerView.getWidth() / 2,
					stickerView.getHeight() / 2 };
			stickerView.positionSticker(this, true, location);
			stickerView.invalidate();

		}
	}

	private void addStickersFromPaths(final ArrayList pathList) {
		if (pathList != null) {
			for (int i = 0; i < pathList.size(); i++) {
				// loadImageSync decodes each path on the calling thread before the next one
				// starts; failed loads are skipped, and a single redraw follows the whole batch.
				Bitmap bmp = ImageLoader.getInstance()
						.loadImageSync((String) pathList.get(i));
				if (bmp != null) {
					BitmapSticker sticker = new BitmapSticker(bmp,
							getResources());
					stickerView.addSticker(sticker);
					int[] location = new int[] { stickerView.getWidth() / 2,
							stickerView.getHeight() / 2 };
					stickerView.positionSticker(this, true, location);
				}
			}
			stickerView.invalidate();
		}
	}

	/**
	 * Builds a name of fourteen digits from the current time plus ".png"; two calls within the
	 * same second return the same name.
	 */
	public static String timestampFileName() {
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"yyyyMMddHHmmss");
		return dateFormat.format(new Date()) + ".png";
	}

	private void populateCategories() {

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// One tile is inflated per texture, in the order of FrameResources.textures.
		for (int i = 0; i < FrameResources.textures.length; i++) {
			RelativeLayout categoryLayout = (RelativeLayout) inflater.inflate(
					net.zaltanix.PictureGridBuilder.R.layout.grid_collage_layout_category,
					null);
			// The view id stores the texture index plus 1000, so the third texture's tile gets id
			// 1002.
			categoryLayout.setId(i + 1000);
			categoryLayout.setOnClickListener(new TextureSelectListener(this));
			ImageView categoryIcon = (ImageView) categoryLayout
					.findViewById(R.id.imageViewCategoryIcon);
			categoryIcon
					.setBackgroundResource(FrameResources.textures[i]);
			texturesContainer.addView(categoryLayout);
		}
	}

	@Override
	public void onClick(View v) {

		// Most toolbar branches hide the other panels, switch draw mode off and reset all six
		// button icons before marking their own button as selected.
		switch (v.getId()) {

		case R.id.image_view_edit:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			freehandLayout.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			adjustMenuHolder.setVisibility(View.GONE);
			// An open texture panel is animated out and the rest is left to
			// EditAnimationEndListener; this branch does not change its visibility itself.
			if (textureOption.isShown()) {

				Animation anim = AnimationUtils.loadAnimation(
						getApplicationContext(),
						net.zaltanix.PictureGridBuilder.R.anim.grid_collage_top_to_bottom_anim);
				anim.setAnimationListener(new EditAnimationEndListener(
						GridCollageStickerActivity.this));

				textureOption.startAnimation(anim);

				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			} else {
				textureOption
						.startAnimation(AnimationUtils
								.loadAnimation(
										getApplicationContext(),
										net.zaltanix.PictureGridBuilder.R.anim.grid_collage_bottom_to_up_anim));
				// Makes the tile container and all its children visible before the panel slides
				// in.
				showView(texturesContainer);
				textureOption.setVisibility(View.VISIBLE);

				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_selected);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);
			}

			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);
			break;

		case R.id.imageViewborder:
			filterView.setVisibility(View.GONE);
			freehandLayout.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);

			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_selected);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);
			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);

			gridOptionView.setVisibility(View.GONE);

			// An open adjust menu is animated out and the rest is left to
			// AdjustAnimationEndListener; otherwise it slides in and is made visible.
			if (adjustMenuHolder.isShown()) {

				 Animation anim = AnimationUtils.loadAnimation(
				 getApplicationContext(),
				 net.zaltanix.PictureGridBuilder.R.anim.grid_collage_top_to_bottom_anim);
				 anim.setAnimationListener(new AdjustAnimationEndListener(
				 GridCollageStickerActivity.this));
				
				 adjustMenuHolder.startAnimation(anim);
				
				
				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			} else {

				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_selected);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

				adjustMenuHolder
						.startAnimation(AnimationUtils
								.loadAnimation(
										getApplicationContext(),
										net.zaltanix.PictureGridBuilder.R.anim.grid_collage_bottom_to_up_anim));
				adjustMenuHolder.setVisibility(View.VISIBLE);
			}

			break;
		case R.id.imageViewSticker:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			// The texture panel's animation is cleared so that a running slide cannot show the
			// panel again after it is hidden.
			textureOption.clearAnimation();
			textureOption.setVisibility(View.GONE);
			freehandLayout.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			adjustMenuHolder.setVisibility(View.GONE);
			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);
			// This animation and its listener are set up but never started in this branch; the
			// sticker screen then opens for a result.
			Animation anim1 = AnimationUtils.loadAnimation(
					getApplicationContext(),
					net.zaltanix.PictureGridBuilder.R.anim.grid_collage_top_to_bottom_anim);
			anim1.setAnimationListener(new StickerAnimationEndListener(
					GridCollageStickerActivity.this));

			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			// The second group of icon calls runs after the first one, so only the sticker button
			// ends up marked as selected.
			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_selected);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);
			startActivityForResult(new Intent(this,
					StickerCategoryActivity.class), stickerRequestCode);
			break;
		case R.id.imageViewAddText:

			filterView.setVisibility(View.GONE);
			freehandLayout.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			adjustMenuHolder.setVisibility(View.GONE);

			stickerView.setFreHandDrawMode(false);
			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_selected);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);

			Intent intent = new Intent(GridCollageStickerActivity.this,
					TextArtActivity_New.class);
			intent.putExtra("IS_LIST_ITEM_SELECTED", false);
			// The current texture is passed along so the text screen can use it.
			intent.putExtra("selectedTextureResId", textureResId);
			startActivityForResult(intent, addTextRequestCode);

			break;
		case R.id.imageView3DOption:

			// The 3D toggle changes only its own icon and leaves the panels and other buttons as
			// they are.
			if (stickerView.is3DEnabled()) {
				stickerView.set3DEnabled(false);
				option3dButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);
			} else {
				stickerView.set3DEnabled(true);
				option3dButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_selected);
			}
			break;
		case R.id.imageViewDrawFreehand:

			filterView.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			// An open freehand bar is hidden; a closed one opens the brush panel and the bar
			// together.
			if (freehandLayout.isShown()) {
				gridOptionView.setVisibility(View.GONE);
				adjustMenuHolder.setVisibility(View.GONE);
				freehandLayout.setVisibility(View.GONE);

				freehandLayout
						.startAnimation(AnimationUtils
								.loadAnimation(
										getApplicationContext(),
										net.zaltanix.PictureGridBuilder.R.anim.grid_collage_bottom_to_up_anim));

				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			} else {

				toggleBrushPanel();

				gridOptionView.setVisibility(View.GONE);
				adjustMenuHolder.setVisibility(View.GONE);
				freehandLayout.setVisibility(View.VISIBLE);

				freehandLayout
						.startAnimation(AnimationUtils
								.loadAnimation(
										getApplicationContext(),
										net.zaltanix.PictureGridBuilder.R.anim.grid_collage_bottom_to_up_anim));
				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_selected);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			}

			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);
			// Draw mode follows the bar's final visibility, so it is on only when the bar has just
			// been opened.
			stickerView.setFreHandDrawMode(freehandLayout.getVisibility() == View.VISIBLE);

			break;
		case R.id.imageViewDoneClick:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			if (freehandLayout.isShown()) {
				bottomBar.setVisibility(View.VISIBLE);
				freehandLayout.setVisibility(View.GONE);
			}

			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);
			break;

		// The brush, color, undo and redo tools each turn draw mode back on before acting.
		case R.id.imageViewBrushSize:
			stickerView.setFreHandDrawMode(true);
			toggleBrushPanel();

			break;

		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			useSecondColor = false;
			openColorPicker();
			break;

		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			break;

		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			break;

		case net.zaltanix.PictureGridBuilder.R.id.image_view_save:

			freehandLayout.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			adjustMenuHolder.setVisibility(View.GONE);

			addTextButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
			textureButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
			stickerButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
			borderButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
			changeGridButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);

			// Saving needs at least one grid image in the view; otherwise only a toast is shown.
			if (stickerView.getImages().size() > 0) {
				stickerView.setFreHandDrawMode(false);

				// saving is true only while the view draws into the capture bitmap, and the
				// selection is cleared first, so the capture is taken in that state.
				stickerView.saving = true;
				stickerView.clearSelection();

				Bitmap bitmap = captureCanvasBitmap();
				stickerView.saving = false;
				try {
					saveBitmap(bitmap);
				} catch (FileNotFoundException e) {
					Toast.makeText(this,
							getString(R.string.disk_space),
							Toast.LENGTH_LONG).show();
				}
			} else {

				Toast.makeText(
						GridCollageStickerActivity.this,
						getString(R.string.toast_msg_save_clicked),
						Toast.LENGTH_LONG).show();
			}
			break;

		case R.id.imageView_change_grid:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);

			// Clearing any running animation stops an earlier slide from changing the panel while
			// this click handles it.
			gridOptionView.clearAnimation();

			textureOption.setVisibility(View.GONE);
			freehandLayout.setVisibility(View.GONE);
			adjustMenuHolder.setVisibility(View.GONE);
			if (gridOptionView.isShown()) {

				Animation anim2 = AnimationUtils
						.loadAnimation(
								getApplicationContext(),
								net.zaltanix.PictureGridBuilder.R.anim.grid_collage_top_to_bottom_anim);
				anim2.setAnimationListener(new GridChangeAnimationEndListener(
						GridCollageStickerActivity.this));
				gridOptionView.startAnimation(anim2);
				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_normal);

			} else {
				addTextButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_frehanddraw_normal);
				textureButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_texture_normal);
				stickerButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_stickers_normal);
				borderButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_adjust_normal);
				changeGridButton
						.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_change_grid_selected);
				LinearLayout layout = (LinearLayout) findViewById(net.zaltanix.PictureGridBuilder.R.id.linearLayout_grid_thumbnail);
				// The thumbnail row is filled again each time the panel opens, using the drawables
				// for the starting image count.
				LayoutPreviewBuilder.populateLayout(
						GridCollageStickerActivity.this, layout,
						new CollageItemSelectListener(
								GridCollageStickerActivity.this),
						GridDrawables.getDrawablesForCount(categoryCount));
				gridOptionView
						.startAnimation(AnimationUtils
								.loadAnimation(
										getApplicationContext(),
										net.zaltanix.PictureGridBuilder.R.anim.grid_collage_bottom_to_up_anim));
				gridOptionView.setVisibility(View.VISIBLE);
			}

			option3dButton
					.setImageResource(net.zaltanix.PictureGridBuilder.R.drawable.btn_3d_normal);
			break;
		default:
			break;
		}
	}

	/*
	 * Apply filter to the image
	 */
	private void applyFilterAsync() {
		// Starts ApplyEffectTask, which runs after selectedFilter has been set.
		new ApplyEffectTask(this).execute();
	}

	public void toggleBrushPanel() {
		// A panel that is null or hidden is replaced by a new one built from the saved color and
		// drawingOptions; that new panel is not showing yet, so the code below opens it.
		if (drawController == null || !drawController.isShowing())
			drawController = new DrawableItem(this, ColorHelper.getSavedColor(this),
				true, new DrawingEventListener(
						this), this, drawingOptions);

		// A panel that is showing is removed from the container and dismissed, so each call
		// switches the panel's state.
		if (drawController.isShowing()) {
			colorContainer.removeView(colorView);
			drawController.dismiss();
		} else {
			colorView = drawController.getView();
			colorContainer = (RelativeLayout) findViewById(net.zaltanix.PictureGridBuilder.R.id.colorRelative);
			colorContainer.addView(colorView);
			drawController.show();
			colorContainer.setClickable(true);
		}
	}

	@Override
	public void onItemClick(int position) {
		// The position argument is used directly as a drawable resource id, not as an index into a
		// list.
		Bitmap bmp = BitmapFactory.decodeResource(getResources(), position);
		BitmapSticker sticker = new BitmapSticker(bmp, getResources());
		stickerView.addSticker(sticker);
		int[] location = new int[] { stickerView.getWidth() / 2,
				stickerView.getHeight() / 2 };
		stickerView.positionSticker(this, true, location);
		stickerView.invalidate();
	}

	void deleteRecursively(File file) {
		// Children are deleted before their folder, because File.delete fails on a folder that is
		// not empty.
		if (file.isDirectory()) {
			for (File f : file.listFiles()) {
				deleteRecursively(f);
			}
		}
		file.delete();
	}

	@Override
	public void onDrawingObjectChanged(Object object) {
		// A null object is ignored; anything else must be a DrawingObject, or the cast below
		// throws.
		if (object != null) {
			stickerView.setDrawingObject(object);
			drawingObject = (DrawingObject) object;
			int color = drawingObject.getColor();
			int opacity = drawingObject.getOpacity();
			int size = drawingObject.getSize();
			// A new BrushSettings object replaces the old one, so the next brush panel starts from
			// this color, opacity and size.
			drawingOptions = new BrushSettings();
			drawingOptions.setColor(color);
			drawingOptions.setOpacity(opacity);
			drawingOptions.setSize(size);
		}

	}

	@Override
	public void onStickerTouched(Object object, TouchPoints info) {

		// Any earlier selection is cleared before the touched object is checked.
		stickerView.clearSelection();
		if (object instanceof EffectView) {

			selectedSticker = (EffectView) object;
		} else {
			selectedSticker = null;
		}
		if (selectedSticker != null) {
			// a grid image is selected
			((EffectView) object).setSelected(true);

			// The bar shows the touched image's own corner angle, cut to an int.
			cornerSeekBar.setProgress((int) selectedSticker.getCornerAngle());
		} else {

			// A touch on anything other than a grid image shows the view-wide angle, ends resize
			// mode and closes the filter panel.
			cornerSeekBar.setProgress(stickerView.getCornerAngle());

			stickerView.setResizeMode(false);
			filterView.setVisibility(View.GONE);
		}

		stickerView.invalidate();
	}

	@Override
	public void onStickerLongPressed(Object object, TouchPoints info) {
		// A long press on a grid image decodes its file at half screen size and opens the filters;
		// on any other object it offers an options dialog; a null object does nothing.
		if (object instanceof EffectView) {
			// a grid image is selected
			selectedSticker = (EffectView) object;
			cornerSeekBar.setProgress((int) selectedSticker.getCornerAngle());
			sourceBitmap = BitmapLoader.decodeScaled(getBaseContext(),
					selectedSticker.getImagePath(), screenSize.x / 2,
					screenSize.y / 2);
			setupFilters();
		} else if (object != null) {
			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
			builder1.setTitle("Choose your option");
			builder1.setItems(net.zaltanix.PictureGridBuilder.R.array.Options1,
					new ClearConfirmListener(this, object));
			AlertDialog dialog1 = builder1.create();
			dialog1.show();
		}

	}

	public void openColorPicker() {

		SharedPreferences sharedPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// The picker starts from the saved color for the slot chosen by useSecondColor, with
		// opaque white as the default.
		int color = useSecondColor ? sharedPrefs.getInt("color_2", 0xFFFFFFFF)
				: sharedPrefs.getInt("color_1", 0xFFFFFFFF);

		ColorPickerDialog picker = new ColorPickerDialog(this, color);
		picker.setTitle(getString(net.zaltanix.PictureGridBuilder.R.string.pick_color));
		// The OK listener receives the preferences and the picker itself, so it can read the
		// chosen color and store it.
		picker.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new ColorPickerConfirmListener(this,
						sharedPrefs, picker));
		picker.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new ColorCancelListener(this));
		picker.show();
	}

	@Override
	public void onFilterSelected(int position) {
		// position indexes the same filterTypes array given to filterList, so the two must stay
		// parallel.
		selectedFilter = FilterRegistry.filterTypes[position];
		applyFilterAsync();
	}

}
