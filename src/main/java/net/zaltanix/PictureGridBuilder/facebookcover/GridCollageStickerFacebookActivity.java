/*
 * Builds a photo collage screen: the chosen photos are laid into the cells of a rectangular grid
 * frame, and the user can then add stickers, text images, freehand drawing, a background texture,
 * filters and border adjustments before saving the rendered result. onCreate reads the photo paths
 * and the chosen layout position from the launching intent and registers a global layout listener
 * on the sticker view, which holds the shared state: grid cells as EffectView items and free
 * stickers as BitmapSticker items. Bottom-bar clicks show or hide one option panel at a time and
 * reset the button icons. onActivityResult routes results from the image editor, the text screen
 * and the sticker chooser back into the sticker view. Saving draws the sticker view into a bitmap
 * and hands it to SaveCollageTask.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.fotogrids.filter.FilterImageProcessor;
import com.km.fotogrids.filter.FilterLockListener;
import com.km.fotogrids.filter.FilterRegistry;
import com.km.fotogrids.filter.FilterType;
import com.km.fotogrids.filter.HomeFeatureLayout;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import net.zaltanix.PictureGridBuilder.EffectsActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.TextArtActivity_New;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;
import net.zaltanix.PictureGridBuilder.facebookcover.model.CategoryIds;
import net.zaltanix.PictureGridBuilder.facebookcover.model.FrameData;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.ThumbnailBar;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.FrameLoader;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.StoragePaths;
import com.km.fotogrids.view.EffectView;
import net.zaltanix.PictureGridBuilder.facebookcover.view.StickerActionListener;
import com.km.fotogrids.view.BitmapSticker;
import net.zaltanix.PictureGridBuilder.facebookcover.view.StickerView;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

@SuppressWarnings("deprecation")
public class GridCollageStickerFacebookActivity extends Activity implements View.OnClickListener, DrawingObjectListener, FilterLockListener, StickerActionListener {
	
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to tell
	 * the editor, text and sticker results apart.
	 */
	private static final int REQUEST_IMAGE_EDIT_COMPLETE = 200;
	private static final int REQUEST_ADD_TEXT = 1001;
	private static final int REQUEST_STICKER_SELECT = 1002;

	StickerView stickerView;
	/**
	 * Set in initViews from the default display and then used as the decode bound for cell photos
	 * and as the size of the main filter processor.
	 */
	private Point displaySize;
	
	View gridOptionView;
	View freeHandTopBar;
	View textureOption;
	LinearLayout bottomAdjustMenu;
	LinearLayout textureContainer;
	private LinearLayout bottomBar;

	private ImageView freeHandButton;
	private ImageView textureButton;
	private ImageView stickerButton;
	private ImageView borderButton;

	private View filterView;

	
	RelativeLayout colorContainer;
	
	private SeekBar cornerSeekBar;
	private SeekBar paddingSeekBar;
	private SeekBar zoomSeekBar;

	/**
	 * Raw pixel size of the default display, filled by measureScreen during onCreate.
	 */
	private float screenWidth;
	private float screenHeight;
	
	/**
	 * Aspect-fitted size of the sticker view, written by fitCanvasLayout.
	 */
	float frameWidth;
	float frameHeight;

	private LinearLayout brushSizePanel;
	private ImageView option3D;
	private static File saveDir;
	/**
	 * Number of photo paths received in the intent; it picks the "index" + count frame family and
	 * the thumbnail ids in the grid chooser.
	 */
	private int gridCount;
	private float density;
	
	
	private HomeFeatureLayout filterList;
	
	/**
	 * Set by onFilterSelected just before ApplyOverlayTask is started, so it holds the filter that
	 * task should use.
	 */
	FilterType selectedFilter;
	
	/**
	 * Created in showFilterPanel at display size, alongside a 100 by 100 processor for the filter
	 * thumbnails.
	 */
	FilterImageProcessor mainFilterImage;
	/**
	 * Set to the selected cell's path before the editor opens and decoded back from in
	 * onActivityResult; cleared when the editor returns outside free-flow mode.
	 */
	private String savePath;

	AdView adView = null;
	ProgressDialog savingDialog;
	/**
	 * Random texture chosen whenever a grid is built; it is also passed to the text screen.
	 */
	int textureResId;
	
	private View colorView;
	/**
	 * Chooses which saved color updateColorPreference applies: "color_2" when true, "color_1" when
	 * false.
	 */
	private boolean isTextColor;
	private ArrayList<String> fontNames = new ArrayList<String>();
	private String [] fontPaths;
	
	File tempFile;
	File outputFile;
	
	private TouchPoints pendingCallback;
	/**
	 * Layout index taken from the intent extra "position", defaulting to 0.
	 */
	private int position;
	private DrawingObject drawingObject;
	private FrameLoader layoutFactory;
	
	/**
	 * Sent to the editor and used in onActivityResult both to pick the decode size and to decide
	 * whether the edited image is reloaded.
	 */
	private boolean isFreeFlow = true;
	
	/**
	 * Photo paths from the intent extra "arrayImage"; elements are read as String.
	 */
	private List imagePaths;
	
	/**
	 * Grid cell last tapped or selected; showEditImageOptions and the edit result depend on it
	 * being set.
	 */
	EffectView selectedItem;
	/**
	 * The selected cell's photo decoded at half the display size; it is the source for the filter
	 * previews.
	 */
	Bitmap sourceBitmap;
	private Bitmap thumbnail;
	private FilterImageProcessor thumbFilterImage;
	
	/**
	 * Freehand color and brush panel; onBackPressed dismisses it and sets it back to null.
	 */
	private DrawableItem drawManager;
	/**
	 * Last brush size, color and opacity reported by the drawing panel, handed to each new
	 * DrawableItem.
	 */
	private BrushSettings brushProperties;

	/**
	 * Picks one element with equal chance; an empty array makes nextInt(0) throw
	 * IllegalArgumentException.
	 */
	public static int randomElement(int []a){
		Random r = new Random();
		return a[r.nextInt(a.length)];
	}
	
	/**
	 * Decodes a resource as RGB_565, which has no alpha channel; with scale false the bitmap keeps
	 * the resource's own pixel size instead of being scaled for screen density, and an exception
	 * during decoding yields null.
	 */
	private Bitmap loadResourceBitmap(int resId, boolean scale) {
		Bitmap resBitmap = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scale)
				options.inScaled = true;
			else
				options.inScaled = false;

			resBitmap = BitmapFactory.decodeResource(getResources(), resId,
					options);
		} catch (Exception e) {
			resBitmap = null;
		}
		return resBitmap;
	}

	/**
	 * Return display size
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display)
	{
	    final Point point = new Point();
	    // On older platforms Display.getSize does not exist, so the call throws NoSuchMethodError
	    // and the deprecated width and height getters are used instead.
	    try
	    {
	        display.getSize(point);
	    }
	    catch (java.lang.NoSuchMethodError ignore)
	    { 
	        // Older device
	        point.x = display.getWidth();
	        point.y = display.getHeight();
	    }
	    return point;
	}
	
	/**
	 * Builds the chosen layout of the "index" plus image count category. It scales the layout to
	 * the given area and clips to all of it. The activity finishes when there are no
	 * images or the layout has no cells.
	 */
	final void applyGridLayout(float displayWidth, float displayHeight) {
		// Worked example of the shift described below: with gridCount 4 and position 2 the frame
		// index is 1, and with gridCount 5 and position 6 it is 2.
		if (imagePaths != null && imagePaths.size() > 0) {
			// The chooser's nine layouts are the frames of "index3" (1), "index4" (3) and "index5"
			// (6, five shown) in order, so the position is shifted to its frame index.
			FrameData layout = layoutFactory.loadFrame(
					GridCollageStickerFacebookActivity.this, "rectangle", "index"
							+ gridCount, position - (gridCount == 3 ? 0 : gridCount == 4 ? 1 : 4));

			if (layout != null && layout.blocks.size() > 0) {
				layout = layoutFactory.transform(
						layout,
						displayWidth,
						displayHeight,
						0.0f,
						0.0f);
				stickerView.setFrameClipRect(new RectF(0, 0, displayWidth, displayHeight));
				
				// Photos and cells are paired by index up to the shorter list, so extra photos or
				// extra cells are left out.
				addStickers(imagePaths, layout.blocks);
				textureResId = randomElement(FrameResources.textures); 
				stickerView.setTexture(BitmapFactory.decodeResource(getResources(), textureResId));
				// A fresh grid starts with no padding between cells.
				paddingSeekBar.setProgress(0);
				
			} else {
				finish();
			}
		} else {
			finish();
		}
	}

	/**
	 * Fits the bitmap's aspect ratio inside the given area and centers the view with equal
	 * margins. Example: bitmap 1200x600 in an area 1000x800 gives a width of 2 x 800 = 1600, which
	 * exceeds 1000, so the width becomes 1000 and the height 0.5 x 1000 = 500; margins are 0 at
	 * the sides and (800 - 500) / 2 = 150 at top and bottom.
	 */
	final void fitCanvasLayout(float bitmapWidth, float bitmapHeight, float sticViewWidth, float sticViewHeight) {
		
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) stickerView.getLayoutParams();
		frameWidth = (((bitmapWidth / bitmapHeight) * sticViewHeight));
		frameHeight = sticViewHeight;
		if (frameWidth > sticViewWidth) {
			frameWidth = sticViewWidth;
			frameHeight = (((bitmapHeight / bitmapWidth) * sticViewWidth));
		}
		
		// The cast applies to the difference before the integer division, so an odd leftover
		// rounds down.
		params.leftMargin = (int)(sticViewWidth - frameWidth) / 2;
		params.topMargin = (int)(sticViewHeight - frameHeight) / 2;
		params.rightMargin = (int)(sticViewWidth - frameWidth) / 2;
		params.bottomMargin = (int)(sticViewHeight - frameHeight) / 2;
		
		params.width = (int) frameWidth;
		params.height = (int) frameHeight;
		stickerView.setLayoutParams(params);
	}

	/**
	 * Rebuilds the grid for another layout while keeping each cell's bitmap and path. Unlike
	 * applyGridLayout, the frame family comes from the current cell count and the position is used
	 * without a shift.
	 */
	final void changeGridLayout(int position, float frameWidth, float frameHeight) {
		List images = stickerView.getImages();
		if (images != null  && images.size() > 0) {
			FrameData layout = layoutFactory.loadFrame(
					GridCollageStickerFacebookActivity.this, "rectangle", "index"
							+ images.size(), position);

			if (layout != null && layout.blocks.size() > 0) {
				layout = layoutFactory.transform(
						layout,
						frameWidth,
						frameHeight,
						0.0f,
						0.0f);

				stickerView.clearImages();
				// Cells are rebuilt in order up to the shorter of the cell list and the new
				// layout's blocks.
				for(int i=0; i < images.size() && i < layout.blocks.size(); i++){
					EffectView itemObject = new EffectView(((EffectView)images.get(i)).getBitmap(), getResources());
					itemObject.setShape(getResources(), (List) layout.blocks.get(i), 1000, 1000);
					itemObject.setImagePath(((EffectView)images.get(i)).getImagePath());
					stickerView.addImage(itemObject);
					stickerView.placeItem(GridCollageStickerFacebookActivity.this, itemObject.getCenterX(), itemObject.getCenterY(), itemObject.getScale());
				}
				stickerView.setFrameClipRect(new RectF(0, 0, frameWidth, frameHeight));
				textureResId = randomElement(FrameResources.textures); 
				stickerView.setTexture(BitmapFactory.decodeResource(getResources(), textureResId));
				// The padding is read before refreshBlocks so it can be restored afterwards.
				int currentPadding = stickerView.getBlockPadding();
				stickerView.refreshBlocks();
				// SeekBar does not notify its listener when the progress is set to its current
				// value, so going through 0 first makes the restore a real change that reaches the
				// padding listener.
				paddingSeekBar.setProgress(0);
				paddingSeekBar.setProgress(currentPadding);
				
			} else {
				finish();
			}
		}
		// Redrawn even when there are no cells, in which case nothing else changes.
		stickerView.invalidate();
	}

	/**
	 * The saving itself runs in SaveCollageTask; this method only starts it with the rendered
	 * bitmap.
	 */
	private void saveCollage(Bitmap img) throws FileNotFoundException {
		
		SaveCollageTask collageSaver = new SaveCollageTask(GridCollageStickerFacebookActivity.this, img);
        collageSaver.execute();
	}

	/**
	 * Depth-first: every descendant is set GONE before the group itself.
	 */
	private void hideViewTree(View view) {
		if (view instanceof ViewGroup) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				hideViewTree(((ViewGroup) view).getChildAt(i));
			}

			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * The editor's result comes back under REQUEST_IMAGE_EDIT_COMPLETE; savePath must already be
	 * set, since it is put into the intent here.
	 */
	private void openImageEditor(String inputPath) {
		Intent intentEdit = new Intent();
		intentEdit.setClass(this, EffectsActivity.class);
		intentEdit.putExtra("isFreeFlow", isFreeFlow);
		intentEdit.putExtra("inputpath", inputPath);
		intentEdit.putExtra("savepath", savePath);
		startActivityForResult(intentEdit, REQUEST_IMAGE_EDIT_COMPLETE);
	}

	/**
	 * Each path is decoded synchronously through ImageLoader on the calling thread; paths that
	 * give no bitmap are skipped. Each sticker is placed at the center of the sticker view, and
	 * the sticker button icon is reset once all are added.
	 */
	private void addStickersFromPaths(ArrayList pathList) {
		if(pathList != null){
			for(int i=0;i<pathList.size();i++){
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync((String) pathList.get(i));
				if(bitmap != null){
					BitmapSticker itemObject = new BitmapSticker(bitmap, getResources());
					stickerView.addSticker(itemObject);
					int points[] = new int[2]; 
					points[0] = stickerView.getWidth() / 2;
					points[1] = stickerView.getHeight() / 2;
					stickerView.placeSticker(GridCollageStickerFacebookActivity.this, true, points);
				}
			}
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			stickerView.invalidate();
		}
	}
	
	/**
	 * Each photo is decoded with the display size as its bound and shaped by the block at the same
	 * index; the stored path is read from the imagePaths field at that index, not from the first
	 * argument.
	 */
	private void addStickers(List imagePathArray, List imagePointsArray){
		for(int i=0;i < imagePathArray.size() && i < imagePointsArray.size();i++){
			EffectView itemObject = new EffectView(BitmapLoader.decodeScaled(GridCollageStickerFacebookActivity.this, (String)imagePathArray.get(i), displaySize.x, displaySize.y), getResources());
			itemObject.setShape(getResources(), (List) imagePointsArray.get(i), 1000, 1000);
			itemObject.setImagePath((String)imagePaths.get(i));
			stickerView.addImage(itemObject);
			stickerView.placeItem(GridCollageStickerFacebookActivity.this, itemObject.getCenterX(), itemObject.getCenterY(), itemObject.getScale());
		}
		stickerView.invalidate();
	}

	/**
	 * Crops the bitmap to the bounds of its non-transparent pixels.
	 */
	final Bitmap trimTransparentEdges(Bitmap bitmap){
		// Scans the whole bitmap column by column with getPixel, so cost grows with width times
		// height. A pixel counts as content when its ARGB value is not exactly 0, so a fully
		// transparent pixel with nonzero color bits still counts. Example: a 4x4 bitmap whose only
		// non-zero pixel is at x 1, y 2 gives left = right = 1 and top = bottom = 2, so the result
		// is the 1x1 bitmap at (1, 2).
		int width, height;
		int top, left, right, bottom;
		width = bitmap.getWidth();
		height = bitmap.getHeight();
		
		top = height ; 
		bottom = 0 ; 
		left = width; 
		right = 0 ; 
		
		int i, j; 
		for (j = 0; j< bitmap.getWidth() ; j++){
			for ( i = 0 ; i < bitmap.getHeight(); i ++){
				int color = bitmap.getPixel(j,i);
				if (color != Color.TRANSPARENT){
					top = ( top > i ? i : top);
			        bottom = ( (bottom < i) ?	 i : bottom ) ;
			        left = ( left > j  ? j : left) ; 
			        right = ((right < j  ) ? j : right) ; 
				}
		    }	
		}
		
		// These are differences of the extreme indices plus one. A fully empty bitmap gives a size
		// of zero or less, and then the input bitmap is returned unchanged.
		int trimmedWidth = right - left + 1;
		int trimmedHeight = bottom - top + 1;
		
		if(trimmedWidth > 0 && trimmedHeight > 0){
			bitmap = Bitmap.createBitmap(bitmap, left, top, trimmedWidth, trimmedHeight);
		}
		return bitmap;
	}
	
	/**
	 * Depth-first: every descendant is made VISIBLE before the group itself.
	 */
	final void showViewTree(View view) {
		if (view instanceof ViewGroup) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				showViewTree(((ViewGroup) view).getChildAt(i));
			}

			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	
	/**
	 * The text screen returns a file path; the decoded image is added as a sticker centered in the
	 * sticker view.
	 */
	private void addImageFromFile(String filePath){
		Bitmap bitmap = BitmapFactory.decodeFile(filePath);
		BitmapSticker itemObject = new BitmapSticker(bitmap, getResources());
		stickerView.addSticker(itemObject);
		int points[] = new int[2]; 
		points[0] = stickerView.getWidth() / 2;
		points[1] = stickerView.getHeight() / 2;
		stickerView.placeSticker(GridCollageStickerFacebookActivity.this, true, points);
		stickerView.invalidate();
	}
	
	
	/**
	 * Uses the default display's metrics, so the values are in physical pixels rather than
	 * density-independent units.
	 */
	private void measureScreen(){
		WindowManager windowManager =
		        (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		screenWidth = displayMetrics.widthPixels;
		screenHeight = displayMetrics.heightPixels;
	}

	

	/**
	 * The dialog is created and shown before the Yes and No listeners are attached; both listeners
	 * receive the activity and the dialog instance.
	 */
	private void showConfirmDialog(Object obj, TouchPoints touchInfo){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialogView = getLayoutInflater().inflate(R.layout.layout_dialog, null, false);
		builder.setView(dialogView);
		
		final Button buttonYes = (Button) dialogView.findViewById(R.id.buttonDialogYes);
		final Button buttonNo = (Button) dialogView.findViewById(R.id.buttonDialogNo);
		final AlertDialog dialog = builder.create();
		dialog.show();
		
		buttonYes.setOnClickListener(new ConfirmClickListener(this, obj, dialog));
		
		buttonNo.setOnClickListener(new CancelClickListener(this, dialog));
	}
	
	/**
	 * Expects stickerView to be found already, as onCreate does before calling this, because the
	 * draw color and drawing object are set on it.
	 */
	private void initViews() {
		option3D = (ImageView) findViewById(R.id.imageView3DOption);
		
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);

		stickerView.setDrawColor(preferences.getInt("color_1", Color.WHITE));
		
		bottomAdjustMenu = (LinearLayout) findViewById(R.id.bottom_adjust_menu_holder);
		
		
		gridOptionView = findViewById(R.id.grid_layout_option);
		
		filterView = findViewById(R.id.view_filter);
		
		savingDialog = new ProgressDialog(this);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);
		
		// Both folders are created on first run; mkdirs also makes any missing parent folders.
		saveDir = new File(StoragePaths.EFFECTS_DIR);
		if (!saveDir.exists())
			saveDir.mkdirs();
		
		File dir = new File(StoragePaths.CACHE_DIR);
		if(!dir.exists()){
			dir.mkdirs();
		}
		
		freeHandButton = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		textureButton = (ImageView) findViewById(R.id.imageViewTexture);
		stickerButton = (ImageView) findViewById(R.id.imageViewSticker);
		borderButton = (ImageView) findViewById(R.id.imageViewborder);
		
		textureOption = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);
		populateTextureCategories();
		textureOption.setVisibility(View.GONE);
		textureButton.setImageResource(R.drawable.btn_texture_normal);
		
		bottomBar = (LinearLayout) findViewById(R.id.layoutbottomBar);
		brushSizePanel = (LinearLayout) findViewById(R.id.layoutBrushSize);
		freeHandTopBar = findViewById(R.id.layouttopBarFreeHand);
		
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		displaySize = getDisplaySize(display);
		
		fontNames.clear();
		String [] tmpFontNames = getResources()
				.getStringArray(R.array.font_names);
		fontPaths = getResources().getStringArray(R.array.font_path);
		for (int i = 0; i < tmpFontNames.length; ++i) {
			fontNames.add(tmpFontNames[i]);
		}

		ArrayList<String> fontSizes;
		fontSizes = new ArrayList<String>();
		String[] tempArray = getResources().getStringArray(R.array.fontSize);

		for (int i = 0; i < tempArray.length; i++) {
			fontSizes.add(tempArray[i]);
		}
		
		density = getResources().getDisplayMetrics().density;
		
		// Default freehand brush: the saved color, a stroke width of 15 and the library's default
		// style, with the alpha taken from the saved color.
		BrushDrawing drawingObject = new BrushDrawing();
		drawingObject.setColor(ColorHelper.getSavedColor(this));
		drawingObject.setStrokeWidth(15.0f);
		drawingObject.setStrokeWidth(15.0f);
		drawingObject.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
		drawingObject.setAlpha(Color.alpha(ColorHelper.getSavedColor(this)));
		
		
		stickerView.setDrawingObject(drawingObject);
		stickerView.invalidate();
	}

	/**
	 * Each listener receives the activity so it can act on the sticker view when its bar moves.
	 */
	private void initSeekBars(){
		cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);
		cornerSeekBar.setOnSeekBarChangeListener(new CornerSeekListener(this));
		
		paddingSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		paddingSeekBar.setOnSeekBarChangeListener(new PaddingSeekListener(this));
		
		zoomSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_zoom);
		zoomSeekBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));
	}
	
	private void registerLongClick() {
		stickerView.setOnLongClickListener(this);
	}
	
	
	/**
	 * Hides every other option panel and shows only the filter panel. Expects sourceBitmap to be
	 * set first, which onObjectTapped does.
	 */
	private void showFilterPanel(){
		freeHandTopBar.setVisibility(View.GONE);
		textureOption.setVisibility(View.GONE);
		gridOptionView.setVisibility(View.GONE);
		bottomAdjustMenu.setVisibility(View.GONE);
		filterView.setVisibility(View.VISIBLE);
		bottomAdjustMenu.setVisibility(View.GONE);
		
		filterList = (HomeFeatureLayout)findViewById(R.id.scrlView);
		filterList.setOnItemLockedListener(this);

		mainFilterImage = new FilterImageProcessor(getApplicationContext(), 0, displaySize.x, displaySize.y);
		thumbFilterImage = new FilterImageProcessor(getApplicationContext(), 0, 100, 100);
		loadFilterThumbnails();
	}
	
	/**
	 * The thumbnail is a 100 by 100 center crop of sourceBitmap; the name list and
	 * FilterRegistry.filterTypes are passed together, so the position later reported back indexes
	 * both.
	 */
	private void loadFilterThumbnails(){
		mainFilterImage.setSourceBitmap(sourceBitmap);
		thumbFilterImage.reset();
		
		ArrayList<String> allFilterNames = new ArrayList<String>();
		for (int i = 0; i < FilterRegistry.filterNames.length; i++)
			allFilterNames.add(FilterRegistry.filterNames[i]);
		
		thumbnail = ThumbnailUtils.extractThumbnail(sourceBitmap, 100, 100);
		thumbFilterImage.setSourceBitmap(thumbnail);
		Bitmap transparentBitmap = loadResourceBitmap(R.drawable.ic_transparent, false);
		filterList.setupFeatures(
				getApplicationContext(),
				thumbFilterImage,
				thumbnail, transparentBitmap, allFilterNames, displaySize,FilterRegistry.filterTypes);
		
	}
	
	/**
	 * Renders the view at its current size into an ARGB_8888 bitmap, so transparency is kept;
	 * createBitmap throws if the view has not been laid out and has a width or height of 0.
	 */
	private Bitmap captureGridBitmap(){
		Bitmap backBuffer = Bitmap.createBitmap( stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas backBufferCanvas = new Canvas(backBuffer);
		stickerView.draw(backBufferCanvas);
		return backBuffer;
	}
	
	/**
	 * Display list of texture categories
	 */
	private void populateTextureCategories() {
		LayoutInflater layoutInflater = (LayoutInflater) getSystemService( LAYOUT_INFLATER_SERVICE );
		for(int i=0; i<FrameResources.textures.length; i++) {
			RelativeLayout categoryLayout = (RelativeLayout) layoutInflater.inflate(R.layout.grid_collage_layout_category, null);
			// Tiles get ids 1000 + i, one per texture index; for example the third texture's tile
			// has id 1002.
			categoryLayout.setId(1000 + i);
			categoryLayout.setOnClickListener(new TextureClickListener(this));
			ImageView imageView = (ImageView)categoryLayout.findViewById(R.id.imageViewCategoryIcon);
			imageView.setBackgroundResource(FrameResources.textures[i]);
			textureContainer.addView(categoryLayout);
		}
	}

	/**
	 * Runs ApplyOverlayTask; selectedFilter must already be set.
	 */
	private void applyFilter() {
		
		ApplyOverlayTask filterImageTask = new ApplyOverlayTask(this);
		filterImageTask.execute();
	}
	
	/**
	 * A new DrawableItem is built on each call from the saved color and the last brushProperties.
	 * colorContainer is looked up only in the show branch, so the hide branch relies on an earlier
	 * show having set it.
	 */
	public void toggleDrawPanel() {
		drawManager = new DrawableItem(this,
				ColorHelper.getSavedColor(GridCollageStickerFacebookActivity.this),
				true, new DrawListener(this), this, brushProperties);
		if (drawManager.isShowing()) {
			colorContainer.removeView(colorView);
			drawManager.dismiss();
		} else {
			colorView = drawManager.getView();
			colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
			colorContainer.addView(colorView);
			drawManager.show();
			colorContainer.setClickable(true);
		}
		
	}	
	
	@Override
	public void onStickerResourceSelected(int resId) {
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
		BitmapSticker itemObject = new BitmapSticker(bitmap, getResources());
		stickerView.addSticker(itemObject);
		int points[] = new int[2]; 
		points[0] = stickerView.getWidth() / 2;
		points[1] = stickerView.getHeight() / 2;
		stickerView.placeSticker(GridCollageStickerFacebookActivity.this, true, points);
		stickerView.invalidate();
	}
	
	/**
	 * Children are removed before their directory, because File.delete fails on a non-empty
	 * directory.
	 */
	void deleteRecursive(File fileOrDirectory) {
	    if (fileOrDirectory.isDirectory())
	        for (File child : fileOrDirectory.listFiles())
	            deleteRecursive(child);

	    fileOrDirectory.delete();
	}
	
	@Override
	public void onDrawingObjectChanged(Object obj) {
		if(obj != null){
			stickerView.setDrawingObject(obj);
			drawingObject = (DrawingObject) obj;
			int brushSize = drawingObject.getSize();
			int color = drawingObject.getColor();
			int alpha = drawingObject.getOpacity();
			int style = drawingObject.getStyle();
			int drawingOpacity = drawingObject.getOpacity();
			
			brushProperties = new BrushSettings();
			brushProperties.setSize(brushSize);
			brushProperties.setColor(color);
			brushProperties.setOpacity(alpha);
			drawingObject.setBrushStyle(style);
			brushProperties.setOpacity(drawingOpacity);
		}
	}
	
	@Override
	public void onObjectSelected(Object obj, TouchPoints touchInfo) {
		stickerView.clearSelection();
		selectedItem = null;
		if(obj instanceof EffectView){
			selectedItem = (EffectView) obj;
		}
		
		if(selectedItem != null){
			((EffectView) obj).setSelected(true);
			cornerSeekBar.setProgress((int) selectedItem.getCornerAngle());
		}else{
			cornerSeekBar.setProgress(stickerView.getCornerAngle());
			stickerView.setResizeMode(false);
			filterView.setVisibility(View.GONE);
		}
		stickerView.invalidate();
	}

	/**
	 * Both keys fall back to white when no color has been saved.
	 */
	public void updateColorPreference() {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		if (isTextColor)
			stickerView.setDrawColor(preferences.getInt("color_2", Color.WHITE));
		else
			stickerView.setDrawColor(preferences.getInt("color_1", Color.WHITE));
	}
	
	/**
	 * Requires a tapped cell; savePath is set to the cell's own path, which is what
	 * onActivityResult decodes when the editor returns.
	 */
	public void showEditImageOptions(View view) {
		String inputPath = selectedItem.getImagePath();
		savePath = inputPath;
		openImageEditor(inputPath);
	}

	@Override
	public void onFilterSelected(int position) {
		selectedFilter = FilterRegistry.filterTypes[position];
		applyFilter();
	}
	
	@Override
	public void onObjectTapped(Object object, TouchPoints touchInfo) {
		if(object instanceof EffectView){
			selectedItem = (EffectView) object;
			cornerSeekBar.setProgress((int) selectedItem.getCornerAngle());
			
			sourceBitmap = BitmapLoader.decodeScaled(getBaseContext(), selectedItem.getImagePath(), displaySize.x / 2, displaySize.y / 2);
			showFilterPanel();
		}else if(!isDialogShown){
			isDialogShown = true;
			showConfirmDialog(object, touchInfo);
		}
		
	}
	

	/**
	 * onObjectTapped opens the confirmation dialog only while this is false; onBackPressed resets
	 * it.
	 */
	boolean isDialogShown = false;
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent returnIntent) {

		int loadWidth = 300, loadHeight = 300;
		Bitmap loadedBitmap;
		// Results other than RESULT_OK are ignored for every request.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case REQUEST_IMAGE_EDIT_COMPLETE:
				boolean isImageChanged = true;
				if(returnIntent != null){
					Bundle bundle = returnIntent.getExtras();
					if(bundle != null){
						isImageChanged =bundle.getBoolean("bitmapchanged");
					}	
				}
				
				if (isFreeFlow) {
					loadWidth = 300;
					loadHeight = 300;
					
				} else {
					loadWidth = displaySize.x / 2;
					loadHeight = displaySize.y / 2;
				}
				// Outside free-flow mode nothing is reloaded: the view is redrawn and the pending
				// path and callback are cleared.
				if(!isFreeFlow){
					stickerView.invalidate();
					savePath = null;
					pendingCallback = null;
					break;
				}
				
				// The edited file is decoded at 300 by 300 and applied to the selected cell only
				// if that cell is still one of the sticker view's images.
				loadedBitmap = BitmapLoader.decodeScaled(this, savePath, loadWidth, loadHeight);
				for(Object object: stickerView.getImages()){
					if(object.equals(selectedItem)){
						selectedItem.setBitmap(loadedBitmap);
						selectedItem.setImagePath(savePath);
					}
				}
				
				break;

			case REQUEST_ADD_TEXT:
				Log.e("morgan", "REQUEST_ADD_TEXT ");
				if(resultCode == RESULT_OK && returnIntent != null){
					String textImageUrl = returnIntent.getStringExtra("textimgurl");
					if(textImageUrl != null)
						addImageFromFile(textImageUrl);
				}
				break;

			case REQUEST_STICKER_SELECT:
				// Expects a result intent carrying "StickerpathList"; if the list is missing,
				// addStickersFromPaths adds nothing.
				ArrayList pathList = returnIntent.getStringArrayListExtra("StickerpathList");
				addStickersFromPaths(pathList);
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		isDialogShown = false;
		stickerView.setFreHandDrawMode(false);
		freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
		textureButton.setImageResource(R.drawable.btn_texture_normal);
		stickerButton.setImageResource(R.drawable.btn_stickers_normal);
		borderButton.setImageResource(R.drawable.btn_adjust_normal);
		
		stickerView.setFreHandDrawMode(false);
		if (freeHandTopBar.isShown())
			freeHandTopBar.setVisibility(View.GONE);
		else if (textureOption.isShown())
			textureOption.setVisibility(View.GONE);
		else if (gridOptionView.isShown())
			gridOptionView.setVisibility(View.GONE);
		else if (bottomAdjustMenu.isShown())
			bottomAdjustMenu.setVisibility(View.GONE);
		else if (drawManager != null && drawManager.isShowing()) {
			drawManager.dismiss();
			colorContainer.removeView(colorView);
			colorContainer.setClickable(false);
			drawManager = null;
			
		} else {

			deleteRecursive(new File(StoragePaths.CACHE_DIR));
			finish();
			
		}
		
		
	}

	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.imageViewTexture:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			freeHandTopBar.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			
			
			// When the panel is already shown, the closing animation gets an
			// AnimationChainListener instead of the panel being hidden here.
			if (textureOption.isShown()) {
				Animation bottomToTopAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.grid_collage_top_to_bottom_anim);
				bottomToTopAnim.setAnimationListener(new AnimationChainListener(this));
				textureOption.startAnimation(bottomToTopAnim);
				
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
				
			} else {
				Animation topToBottomAnim = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.grid_collage_bottom_to_up_anim);
				textureOption.startAnimation(topToBottomAnim);
				showViewTree(textureContainer);
				textureOption.setVisibility(View.VISIBLE);
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_selected);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
			}
			break;

		
		case R.id.imageViewborder:
			filterView.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_selected);
			gridOptionView.setVisibility(View.GONE);
			// The adjust menu toggles; when it is closing, the animation end goes to
			// HideFadeAnimationListener.
			if (bottomAdjustMenu.isShown()) {
				Animation bottomToTopAnim = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				bottomToTopAnim.setAnimationListener(new HideFadeAnimationListener(this));
				bottomAdjustMenu.startAnimation(bottomToTopAnim);
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
			} else {
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_selected);
				
				Animation topToBottomAnim = AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim);
				bottomAdjustMenu.startAnimation(topToBottomAnim);
				bottomAdjustMenu.setVisibility(View.VISIBLE);
				
			}
			break;
			
		case R.id.imageViewSticker:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			textureOption.clearAnimation();
			textureOption.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_selected);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			i = new Intent(GridCollageStickerFacebookActivity.this,
					StickerCategoryActivity.class);
			// The sticker chooser's result arrives under REQUEST_STICKER_SELECT and is added
			// through addStickersFromPaths.
			i.putExtra("is_landscape", true);
			startActivityForResult(i, REQUEST_STICKER_SELECT);
			break;
			
			
		case R.id.imageViewDrawFreehand:
			filterView.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_selected);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			// Opens or closes the color and brush panel, then switches the sticker view into
			// freehand drawing.
			toggleDrawPanel();
			freeHandTopBar.setVisibility(View.VISIBLE);
			stickerView.setFreHandDrawMode(true);
			break;

		case R.id.imageViewDoneClick:
			
			stickerView.setFreHandDrawMode(false);
			brushSizePanel.setVisibility(View.INVISIBLE);
			// The bottom bar comes back only when the freehand bar was the one open.
			if (freeHandTopBar.isShown()) {
				bottomBar.setVisibility(View.VISIBLE);
				freeHandTopBar.setVisibility(View.GONE);
			}
			
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			
			break;
			
		case R.id.imageViewSave:
			
			filterView.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			// Saving needs at least one grid cell; otherwise only a toast is shown.
			if(stickerView.getImages().size() > 0 ){
				stickerView.setFreHandDrawMode(false);
				// The exporting flag is set only for the duration of the capture, so the sticker
				// view can draw differently for the saved image.
				stickerView.exporting=true;
				Bitmap bitmap = captureGridBitmap();
				stickerView.exporting=false;
				
				try {
					saveCollage(bitmap);
				} catch (FileNotFoundException e) {
					Toast.makeText(this, getString(R.string.disk_space), Toast.LENGTH_LONG).show();
				}
			}else{
				
				Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
				
			}
			break;
			
		case R.id.imageView_change_grid:
			stickerView.setFreHandDrawMode(false);
			gridOptionView.clearAnimation();
			textureOption.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			
			if (gridOptionView.isShown()) {
				Animation bottomToTopAnim = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				bottomToTopAnim.setAnimationListener(new HideViewAnimationListener(this));
				gridOptionView.startAnimation(bottomToTopAnim);
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
			} else {
				freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
				// The thumbnail strip is rebuilt from CategoryIds.idsFor(gridCount) every time the
				// chooser opens, and each choice goes to GridLayoutChangeListener.
				LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout_grid_thumbnail);
				ThumbnailBar.populate(GridCollageStickerFacebookActivity.this, linearLayout, new GridLayoutChangeListener(this), CategoryIds.idsFor(gridCount));
				
				
				Animation topToBottomAnim = AnimationUtils
						.loadAnimation(getApplicationContext(),
								R.anim.grid_collage_bottom_to_up_anim);
				gridOptionView.startAnimation(topToBottomAnim);
				gridOptionView.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.imageViewAddText:
			filterView.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			textureOption.setVisibility(View.GONE);
			gridOptionView.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			freeHandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			
			Intent textIntent = new Intent(GridCollageStickerFacebookActivity.this,
					TextArtActivity_New.class);
			
			textIntent.putExtra("isLandscapeMode", true);
			textIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
			// The current background texture is sent along to the text screen; its result comes
			// back under REQUEST_ADD_TEXT.
			textIntent.putExtra("selectedTextureResId", textureResId);
			
			startActivityForResult(textIntent, REQUEST_ADD_TEXT);
			break;
			
		case R.id.imageView3DOption:
			if(stickerView.is3DEnabled()){
				stickerView.set3DEnabled(false);
				option3D.setImageResource(R.drawable.btn_3d_normal);
			}else{
				stickerView.set3DEnabled(true);
				option3D.setImageResource(R.drawable.btn_3d_selected);
			}
			filterView.setVisibility(View.GONE);
			break;
			

		// Sets the freehand color from "color_1" and keeps freehand mode on.
		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			brushSizePanel.setVisibility(View.INVISIBLE);
			isTextColor = false;
			updateColorPreference();
			break;
			
		// Undo and redo keep freehand mode on and hide the brush size panel.
		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			brushSizePanel.setVisibility(View.INVISIBLE);
			break;
			
		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			brushSizePanel.setVisibility(View.INVISIBLE);
			break;
			
		// Sets the draw color from "color_2" and leaves freehand mode.
		case R.id.textViewColor:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			isTextColor = true;
			updateColorPreference();
			break;
			
		case R.id.imageViewBrushSize:
			filterView.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(true);
			// INVISIBLE rather than GONE keeps the panel's space in the layout.
			if(brushSizePanel.isShown()){
				brushSizePanel.setVisibility(View.INVISIBLE);
			}else{
				brushSizePanel.setVisibility(View.VISIBLE);
			}
			
			break;
		}
	}

	/**
	 * Closes the filter panel and shows the adjust menu in its place.
	 */
	public void onClickEffectDone(View view) {
		bottomAdjustMenu.setVisibility(View.VISIBLE);
		filterView.setVisibility(View.GONE);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.grid_collage_activity_facebook_sticker);
		
		adView = (AdView)findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        
		measureScreen();
		
		// The sticker view is found before initViews, which uses it.
		stickerView = (StickerView) findViewById(R.id.gridcollage_sticker_view);
		initViews();
		
		layoutFactory = new FrameLoader();
		
		// The intent must carry "arrayImage"; its size becomes gridCount.
		imagePaths = getIntent().getStringArrayListExtra("arrayImage");
		gridCount = imagePaths.size();
		position = getIntent().getIntExtra("position", 0);
		// The view has no size until it is laid out, so sizing work is left to the global layout
		// listener.
		stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(this));

		
		registerLongClick();
		initSeekBars();
	}

	@Override
	protected void onDestroy() {
		if(adView!=null){
			adView.destroy();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    if(adView!=null){
	    	adView.pause();
	    }
	}
	
	@Override
	protected void onResume() {
	    super.onResume();
	    if(adView!=null){
	    	adView.resume();
	    }
	}
}
