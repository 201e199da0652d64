/*
 * Runs the grid collage screen: onCreate reads the "frame" extra into frameIndex, finds the screen
 * size, masks a random texture by the view's bitmap, sets up the FreeGridsView and turns the
 * layout's cell rectangles and point lists into canvas paths held in cellList. Photos enter
 * through onAddButtonClick, which records a one-based cell number before opening the picker, and
 * through onActivityResult, which sends each request code to loading, sticker, text or effects
 * handling. mapRectToCanvas writes the shared scaleX and scaleY fields, so code that maps layout
 * points must call it first, as buildCellsFromLayout and selectRegionAt do. Saving draws the view
 * into a bitmap while the view's capturing flag is set and hands it to a background task, and Back
 * closes one open panel per press before deleting the temp folder and finishing.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.zaltanix.PictureGridBuilder.EffectsActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.TextArtActivity_New;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.path.CollageItem;
import net.zaltanix.PictureGridBuilder.path.ImageItem;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

public class FreeGridsActivity extends Activity implements
		View.OnClickListener, DrawingObjectListener, AddButtonListener,ItemActionListener {

	/**
	 * Picked at random from FrameResources.textureIds in onCreate, used to build the masked
	 * texture and passed to the text editor as the "selectedTextureResId" extra.
	 */
	int selectedTextureResId;
	/**
	 * Display size read once in onCreate; picked photos are decoded within half of it, and
	 * mapRectToCanvas treats it as the canvas size.
	 */
	private Point screenSize;
	private DrawingObject brushObject;
	private BrushSettings brushSettings;
	private Bitmap addPhotoBitmap;
	Context activityContext;
	/**
	 * Layout number from the "frame" extra, 0 when absent; it selects the cell rectangles and
	 * paths in FrameResources, and any nonzero value also loads a frame bitmap.
	 */
	int frameIndex;
	/**
	 * Filled from the "list" extra of request 0 or the "image_list" extra of request 100.
	 */
	ArrayList selectedItems;
	private DrawableItem colorPopup;
	private View colorPopupView;
	ProgressDialog savingDialog;

	boolean isFirstRun = true;
	ProgressDialog waitDialog = null;
	/**
	 * Read by addPhotoToPath for its centre point and set to null once the effects result (request
	 * 200) has been handled.
	 */
	CollageItem touchTracker;
	/**
	 * The collage item that the results of requests 10 and 200 act on; request 10 matches it with
	 * equals, request 200 casts it to ImageItem.
	 */
	Object selectedObject;
	/**
	 * Vertical layout-to-canvas factor written by mapRectToCanvas; it is only meaningful after
	 * that method has run for the current view size.
	 */
	private float scaleY;
	/**
	 * Horizontal counterpart of scaleY, written at the same time by mapRectToCanvas and read when
	 * layout points are mapped onto the canvas.
	 */
	private float scaleX;
	FreeGridsView gridView;
	protected int counter;
	/**
	 * Output path handed to the effects screen as "savepath"; results 10 and 200 decode the edited
	 * image from it, and 200 resets it to null afterwards.
	 */
	String savePath;
	RelativeLayout colorContainer;
	/**
	 * Static handle on the app folder, created in onCreate if it does not exist yet.
	 */
	private static File tempDir;
	/**
	 * Starting colour of the border colour picker.
	 */
	protected int borderColor = Color.WHITE;
	/**
	 * Chooses which saved preference colour showFillColorPicker opens with: "color_2" when true,
	 * "color_1" when false; the colour button sets it to false.
	 */
	boolean useSecondColor;
	/**
	 * One GridPathHolder per layout cell in layout order, so list index equals the zero-based cell
	 * number; built by buildCellsFromLayout and set to null by clearCells, after which addPhoto
	 * and rebuildImages place no photos.
	 */
	private ArrayList cellList;



	/**
	 * A new Random is made on every call; an empty array throws, because nextInt(0) rejects a
	 * bound of zero.
	 */
	public static int pickRandom(int[] arr) {
		Random r = new Random();
		return arr[r.nextInt(arr.length)]; // get a random number that is
											// between 0 and arr.length (-1) and
											// return the value in that place in
											// the array

	}

	/**
	 * Decodes a drawable in RGB_565, which has no alpha channel; scaleDown turns on density
	 * scaling, and any exception during decoding yields null.
	 */
	private Bitmap loadBitmap(int resId, boolean scaleDown) {
		Bitmap bmp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scaleDown)
				options.inScaled = true;
			else
				options.inScaled = false;
			bmp = BitmapFactory.decodeResource(getResources(), resId, options);

		} catch (Exception e) {
			bmp = null;
		}
		return bmp;
	}

	/**
	 * Display.getSize is missing on old platform levels, so the NoSuchMethodError is caught and
	 * the deprecated width and height getters are used instead.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * The name is fourteen digits, year first down to seconds, plus ".png"; two calls within the
	 * same second return the same name.
	 */
	public static String timestampFileName() {
		String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
				.format(new Date());
		String imageFileName = timeStamp + ".png";
		return imageFileName;
	}

	
	/**
	 * Saving runs inside SaveCollageTask; this method only starts the task and returns, while the
	 * caller's catch turns the declared exception into a disk space toast.
	 */
	private void saveCollage(Bitmap bitmap) throws FileNotFoundException {
		SaveCollageTask saveCollageTask = new SaveCollageTask(FreeGridsActivity.this, bitmap);
		saveCollageTask.execute();
	}

	

	/**
	 * Request codes used when starting other screens; the picker uses 100 and the effects screen
	 * 200 as literals, and onActivityResult also handles codes 10 and 0.
	 */
	private final int stickerRequestCode = 130;
	private final int textRequestCode = 149;

	

	/**
	 * Walks the tree depth first, hiding every child before the group itself; a plain view is
	 * hidden directly.
	 */
	private void hideView(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
				hideView(((ViewGroup) view).getChildAt(i));
			}
			view.setVisibility(View.GONE);
		} else
			view.setVisibility(View.GONE);
	}

	/**
	 * Copies the whole file through channels starting at offset 0; a missing source does nothing,
	 * and any exception is caught without a report to the caller.
	 */
	void copyFile(File sourceFile, File destFile) {
		if (sourceFile.exists()) {
			try {
				FileInputStream sourcef = new FileInputStream(sourceFile);
				FileOutputStream destinationf = new FileOutputStream(destFile);
				FileChannel source = sourcef.getChannel();
				FileChannel destination = destinationf.getChannel();
				if (destination != null && source != null) {
					destination.transferFrom(source, 0, source.size());
				}
				if (source != null) {
					source.close();
				}
				if (destination != null) {
					destination.close();
				}
			} catch (Exception e) {

			}
		}
	}
	/**
	 * Set by onAddButtonClick before the picker opens and read when the picked photo is placed;
	 * addPhotoToPath also uses it to index the FrameResources arrays.
	 */
	private int selectedIndex;

	/**
	 * Puts a picked photo into cell selectedIndex: the decoded bitmap is clipped to the cell's
	 * canvas bounds, scaled to cover the cell's path bounds, fixed in place and recorded as that
	 * cell's content.
	 */
	void addPhoto(String imagePath) {
		Bitmap hrBitmap = BitmapLoader.decodeScaled(this, imagePath,screenSize.x/2, screenSize.y/2);
		if(cellList!=null && cellList.size()>0){
			Resources res = getResources();
			ImageItem bitmapInfo = new ImageItem(hrBitmap,res);
			// selectedIndex comes from onAddButtonClick and is one-based, hence the - 1 on every
			// lookup. If it is 0 or larger than cellList.size(), the lookup throws.
			bitmapInfo.setRegion(((GridPathHolder)cellList.get(selectedIndex-1)).getClipBounds());
			bitmapInfo.setImagePath(imagePath);
			RectF bounds = new RectF();
			((GridPathHolder)cellList.get(selectedIndex-1)).getPath().computeBounds(bounds, true);
			// Cover scaling: width is matched first, then height if the scaled height falls short.
			// With bounds 300x200 and a 600x600 bitmap the factor is 0.5 (300x300 covers it); with
			// bounds 300x400 and a 600x400 bitmap, 0.5 gives height 200 < 400, so the factor
			// becomes 400/400 = 1.0.
			float scaleX = bounds.width()/hrBitmap.getWidth();
			if(hrBitmap.getHeight() * scaleX<bounds.height()){

				scaleX = bounds.height()/hrBitmap.getHeight();
			}
			// The same factor goes on both axes, so the photo keeps its aspect ratio.
			bitmapInfo.setScaleX(scaleX);
			bitmapInfo.setScaleY(scaleX);
			// Cell photos are not movable and are flagged in-frame, which rebuildImages uses to
			// tell them apart from stickers and text.
			bitmapInfo.setMovable(false);
			bitmapInfo.setInFrame(true);
			gridView.addImage(bitmapInfo);
			// Fitting happens after addImage, and assignCell then marks the zero-based cell as
			// filled.
			gridView.fitImageInPath(getBaseContext(),bounds,((GridPathHolder)cellList.get(selectedIndex-1)).getPath());
			gridView.assignCell(selectedIndex-1); 
		}
	}

	

	/**
	 * Swaps toDelete for a new image decoded from imagePath inside the given path, provided the
	 * touch tracker's centre lies in that path's region.
	 */
	private void addPhotoToPath(String imagePath, Path path, Object toDelete) {
		float[][] rectLayout = FrameResources.getCellRects(frameIndex);
		float[][][] pathLayout = FrameResources.getCellPaths(frameIndex);
		// Each layout row is centre x, centre y, width, height; the rectangle is centre plus and
		// minus half size, so a row of 100, 50, 40, 20 gives left 80, top 40, right 120, bottom
		// 60.
		float rcx = rectLayout[selectedIndex-1][0];
		float rcy = rectLayout[selectedIndex-1][1];
		float rw = rectLayout[selectedIndex-1][2];
		float rh = rectLayout[selectedIndex-1][3];
		RectF rect = new RectF(rcx - (rw / 2), rcy - (rh / 2), rcx + (rw / 2), rcy
				+ (rh / 2));

		Bitmap hrBitmap = BitmapLoader.decodeScaled(this, imagePath,screenSize.x/2, screenSize.y/2);
		// The mapped rectangle this call returns is not stored; the call refreshes scaleX and
		// scaleY, and rect stays in layout units.
		mapRectToCanvas(screenSize, rect);

		float[][] targetPointsList = pathLayout[selectedIndex-1];
		// The region is the path clipped to its bounding box, with the box corners truncated to
		// whole pixels.
		Region region = new Region();
		RectF oval = new RectF();
		path.computeBounds(oval, true);
		region.setPath(
				path,
				new Region((int) oval.left, (int)oval.top,(int) oval.right, (int)oval.bottom));

		for (int j = 0; j < rectLayout.length; j++) {
			// The test uses only the tracker's centre, not j, so the first pass decides; on a hit
			// the old item is removed, the new one added and the loop left.
			boolean pointExists = region.contains((int)touchTracker.getCenterX(),(int)touchTracker.getCenterY());
			if (pointExists) {
				Bitmap bitmap = hrBitmap;
				Resources res = getResources();
				gridView.removeItem(toDelete);
				ImageItem bitmapInfo = new ImageItem(bitmap,res);
				bitmapInfo.setRegion(rect);
				bitmapInfo.setImagePath(imagePath);
				bitmapInfo.setMovable(false);
				gridView.addImage(bitmapInfo);
				// Same cover scaling as in addPhoto, measured against the path's bounding box.
				float scaleX = oval.width()/bitmap.getWidth();
				if(bitmap.getHeight() * scaleX<oval.height()){

					scaleX = oval.height()/bitmap.getHeight();
				}
				bitmapInfo.setScaleX(scaleX);
				bitmapInfo.setScaleY(scaleX);
				bitmapInfo.setInFrame(true);
				gridView.fitImageInPath(getBaseContext(),oval,path);
				break;
			}
		}
	}

	/**
	 * Loads each sticker path synchronously through the image loader, skips paths that yield no
	 * bitmap and centres each sticker on the view; a null list does nothing.
	 */
	private void addStickers(ArrayList pathList) {
		if (pathList != null) {
			for (int i = 0; i < pathList.size(); i++) {
				Bitmap bitmapSticker = ImageLoader.getInstance().loadImageSync((String) pathList.get(i));
				if (bitmapSticker != null) {
					ImageItem mBitmapInfo = new ImageItem(
							bitmapSticker, getResources());
					gridView.addImage(mBitmapInfo);
					mBitmapInfo.setSticker(true);
					mBitmapInfo.setFirstLoad(false);
					// Centring offset: on an 800x600 view a 100x50 sticker is placed at 350, 275.
					int[] points = { gridView.getWidth() / 2 - bitmapSticker.getWidth()
							/ 2, gridView.getHeight() / 2 - bitmapSticker.getHeight() / 2 };
					gridView.placeImage(this, true, points);
				}
			}
			// One redraw after all stickers are added rather than one per sticker.
			gridView.invalidate();
		}
	}

	/**
	 * Selects the first layout cell whose centre, mapped onto the canvas, falls inside the touched
	 * path; if none does, nothing is selected.
	 */
	void selectRegionAt(CollageItem touchTracker,
			Path touchedPath) {
		float[][] rectLayout = FrameResources.getCellRects(frameIndex);
		Region region = new Region();
		RectF oval = new RectF();
		touchedPath.computeBounds(oval, true);
		region.setPath(
				touchedPath,
				new Region((int) oval.left, (int)oval.top,(int) oval.right, (int)oval.bottom));
		for (int j = 0; j < rectLayout.length; j++) {
			 float rcx = rectLayout[j][0];
			 float rcy = rectLayout[j][1];
			 float rw = rectLayout[j][2];
			 float rh = rectLayout[j][3];
			RectF rect = new RectF(rcx - (rw / 2), rcy - (rh / 2), rcx + (rw / 2), rcy
					+ (rh / 2));
			// Called for its side effect: it sets scaleX and scaleY, which the containment test
			// below needs.
			mapRectToCanvas(screenSize, rect);
			// Centre mapping example: centre 100, 50 with scale 2 and drawRect left 10, top 20 is
			// tested at 210, 120.
			boolean pointExists = region
					.contains(
							(int) (rcx*scaleX + gridView.drawRect.left),
							(int) (rcy*scaleY + gridView.drawRect.top));
		
			if (pointExists) {
				gridView.selectCell(j);
				break;
			}
		}

	}

	/**
	 * Finds the bounding box of all pixels that are not fully transparent by reading every pixel,
	 * so cost grows with width times height.
	 */
	Bitmap cropTransparent(Bitmap srcBitmap) {
		int minTop = srcBitmap.getHeight();
		int maxBottom = 0;
		int maxRight = 0;
		int minLeft = srcBitmap.getWidth();
		for (int x = 0; x < srcBitmap.getWidth(); x++) {
			for (int y = 0; y < srcBitmap.getHeight(); y++) {
				// Only a pixel whose whole ARGB value is 0 counts as transparent.
				if (srcBitmap.getPixel(x, y) != Color.TRANSPARENT) {
					if (minTop > y) {
						minTop = y;
					}
					maxBottom = maxBottom < y ? y : maxBottom;
					if (minLeft > x) {
						minLeft = x;
					}

					maxRight = maxRight < x ? x : maxRight;
				}
			}

		}
		// Example: non-transparent pixels only in columns 3 to 5 and rows 2 to 4 give a 3x3 crop
		// starting at 3, 2.
		int width = maxRight - minLeft + 1;
		int height = maxBottom - minTop + 1;
		Bitmap dest = srcBitmap;
		// If no pixel is opaque, the source bitmap itself is returned rather than a copy.
		if (width > 0 && height > 0) {
			dest = Bitmap.createBitmap(srcBitmap, minLeft, minTop, width,
					height);
		}
		return dest;

	}

	/**
	 * Returns the first file in the path's parent directory, in listing order, whose name contains
	 * "image_original"; null when the directory is missing or no name matches.
	 */
	File findOriginalImage(String path) {
		if(new File(path).getParentFile().exists()){
			File[] listOfFiles = new File(path).getParentFile().listFiles(); 
			File imageFile = null;
		  for (int i = 0; i < listOfFiles.length; i++) 
		  {

		   if (listOfFiles[i].getName().contains("image_original"))
		   {
		    imageFile = listOfFiles[i];
		    return imageFile.getAbsoluteFile();
		   }
		  }
		}
		return null;
	}

	/**
	 * Gives code outside this class a way to reach the private showView, with the activity passed
	 * in explicitly.
	 */
	static void showView(FreeGridsActivity activity, View view) {
		activity.showView(view);
	}

	/**
	 * Mirror of hideView: children are made visible first, then the view itself.
	 */
	private void showView(View view) {
		if (view instanceof ViewGroup) {
			for (int i = 0, count = ((ViewGroup) view).getChildCount(); i < count; i++) {
				showView(((ViewGroup) view).getChildAt(i));
			}
			view.setVisibility(View.VISIBLE);
		} else
			view.setVisibility(View.VISIBLE);
	}
	/**
	 * Opens the effects screen with the image path and savePath under request 200; that result is
	 * handled in onActivityResult, which puts the edited image back into the selected item's path.
	 */
	final void openEffects(String path) {
		
		Intent go = new Intent();
		go.putExtra("isFreeFlow", false);
		go.putExtra("inputpath", path);
		go.putExtra("savepath", savePath);
		go.setClass(this, EffectsActivity.class);	
		startActivityForResult(go, 200);
		
	}

	/**
	 * Decodes a rendered text image from a file and centres it on the view as a text item; if
	 * decoding returns null nothing is added.
	 */
	private void addTextImage(String path) {

		Bitmap bm = BitmapFactory.decodeFile(path);
		if (bm != null) {
			ImageItem mBitmapInfo = new ImageItem(bm,
					getResources());
			gridView.addImage(mBitmapInfo);
			mBitmapInfo.setFirstLoad(false);
			mBitmapInfo.setText(true);
			int[] points = { gridView.getWidth() / 2 - bm.getWidth() / 2,
					gridView.getHeight() / 2 - bm.getHeight() / 2 };
			gridView.placeImage(this, true, points);
			gridView.invalidate();
		}
	}

	/**
	 * The picker's result comes back under request 100.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(this, ImagePickerActivity.class);
		startActivityForResult(intent, 100);
	
	}

	/**
	 * Renders the whole view into a new ARGB_8888 bitmap of the view's size; the save handler sets
	 * gridView.capturing around this call.
	 */
	private Bitmap captureCollage() {
		Bitmap b = Bitmap.createBitmap(gridView.getWidth(),
				gridView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		gridView.draw(c);
		return b;

	}

	/**
	 * Adds one tappable icon per texture to the texture strip; ids start at 1000 and follow icon
	 * order, so the third icon gets 1002.
	 */
	private void populateFreeformCategories() {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < FreeformTextures.textureIcons.length; i++) {
			RelativeLayout mRelativeLayout = (RelativeLayout) vi.inflate(R.layout.free_collage_layout_category,
					null);
			mRelativeLayout.setId(i + 1000);
			mRelativeLayout.setOnClickListener(new TextureSelectListener(this));
			ImageView imageView = (ImageView) mRelativeLayout
					.findViewById(R.id.imageViewCategoryIcon);
			imageView.setImageResource(FreeformTextures.textureIcons[i]);
			textureContainer.addView(mRelativeLayout);
		}
	}
	/**
	 * Same pattern as the texture strip, one icon per grid style with ids from 1000, placed in the
	 * separate grid style container.
	 */
	private void populateGridCategories() {
		LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < FrameResources.gridStyleIcons.length; i++) {
			RelativeLayout mRelativeLayout = (RelativeLayout) vi.inflate(
					R.layout.free_collage_layout_category, null);
			mRelativeLayout.setId(i + 1000);
			mRelativeLayout.setOnClickListener(new GridSelectListener(this));
			ImageView imageView = (ImageView) mRelativeLayout
					.findViewById(R.id.imageViewCategoryIcon);
			imageView
					.setImageResource(FrameResources.gridStyleIcons[i]);
			gridStyleContainer.addView(mRelativeLayout);
		}
	}

	View textureOptionView;
	LinearLayout textureContainer;
	LinearLayout gridStyleContainer;
	View borderStyleLayout;
	View gridTypeLayout;

	/**
	 * Each tool button hides the panels that would clash with it and switches freehand drawing on
	 * or off before doing its own work.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Done closes whichever of the texture or grid type panels is open; the listener attached
		// to the slide-down animation runs once it ends.
		case R.id.imageViewTextureDone:
			if (textureOptionView.isShown()) {
				Animation slideUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				slideUp.setAnimationListener(new ShowPanelAnimationListener(this));
				textureOptionView.startAnimation(slideUp);
				toolToggleButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);
			} else if (gridTypeLayout.isShown()) {
				Animation slideUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				slideUp.setAnimationListener(new HideToolbarAnimationListener(
						this));

				gridTypeLayout.startAnimation(slideUp);
				toolToggleButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);
			}
			break;
		// Undo and redo switch to freehand mode first, so they act on the drawing.
		case R.id.imageViewUndoClick:
			gridView.setFreHandDrawMode(true);
			gridView.undo();
			break;
		case R.id.imageViewRedoClick:
			gridView.setFreHandDrawMode(true);
			gridView.redo();
			break;
		case R.id.imageViewDoneClick:
			toolToggleButton.setVisibility(View.VISIBLE);
			gridView.setFreHandDrawMode(false);
			if (freeHandTopBar.isShown()) {
				freeHandTopBar.setVisibility(View.GONE);
			}
			break;

		case R.id.imageViewBrushSize:
			gridView.setFreHandDrawMode(true);
			showBrushPicker();
			break;
		case R.id.imageViewColorbtn:
			gridView.setFreHandDrawMode(true);
			useSecondColor = false;
			showFillColorPicker();
			break;
		// All panels are hidden before the sticker picker opens; its result arrives under
		// stickerRequestCode and goes to addStickers.
		case R.id.imageViewSticker:
			bottomBar.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
			textureOptionView.clearAnimation();
			textureOptionView.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			freeHandTopBar.setVisibility(View.GONE);
			Intent i = new Intent(this, StickerCategoryActivity.class);
			startActivityForResult(i, stickerRequestCode);

			break;
		// Shows the grid style panel with a slide-up animation, hiding the other panels and the
		// tool toggle while it is open.
		case R.id.iv_free_grids_style:

			textureOptionView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);

			freeHandTopBar.setVisibility(View.GONE);
			gridTypeLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));
			gridTypeLayout.setVisibility(View.VISIBLE);
			showView(gridStyleContainer);

			break;
		case R.id.iv_border:
			textureOptionView.setVisibility(View.GONE);
			bottomBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);

			freeHandTopBar.setVisibility(View.GONE);
			
			borderStyleLayout.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));
			borderStyleLayout.setVisibility(View.VISIBLE);
			showView(borderStyleLayout);

			break;
			
		// Border Done only acts while the border panel is shown; the animation listener finishes
		// closing it.
		case R.id.iv_border_done:

			if (borderStyleLayout.isShown()) {
				Animation slideUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				slideUp.setAnimationListener(new HideOptionsAnimationListener(
						this));
				borderStyleLayout.startAnimation(slideUp);
				toolToggleButton.setVisibility(View.VISIBLE);
				gridView.setFreHandDrawMode(false);
			}
			break;

		case R.id.iv_border_color:
			showBorderColorPicker();
			break;
		case R.id.imageViewTexture:
			bottomBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);

			freeHandTopBar.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			textureOptionView.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.bottom_to_up_anim));
			showView(textureContainer);
			textureOptionView.setVisibility(View.VISIBLE);

			break;
		case R.id.image_view_edit:
			gridView.setFreHandDrawMode(false);

			freeHandTopBar.setVisibility(View.GONE);

			if (textureOptionView.isShown()) {
				Animation slideUp = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				slideUp.setAnimationListener(new HidePanelAnimationListener(this));
				textureOptionView.startAnimation(slideUp);
			} else {
				textureOptionView.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));

				textureOptionView.setVisibility(View.VISIBLE);
			}
			break;
		// Save hides every panel first; it only captures when the view holds at least one image,
		// otherwise it shows a toast.
		case R.id.imageViewSave:

			bottomBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.VISIBLE);
			freeHandTopBar.setVisibility(View.GONE);

			textureOptionView.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			if (gridView.getImages().size() > 0) {
				
			
					gridView.setFreHandDrawMode(false);
				
					// The capturing flag is on only while the view is drawn into the bitmap and
					// turned off right after.
					gridView.capturing = true;
					Bitmap collage = captureCollage();
					
					gridView.capturing = false;
					try {
						saveCollage(collage);
					} catch (FileNotFoundException e) {
						Toast.makeText(this, getString(R.string.disk_space),
								Toast.LENGTH_LONG).show();
					}
				

			} else {
				Toast.makeText(this,
						getString(R.string.toast_msg_save_clicked),
						Toast.LENGTH_LONG).show();
			}
			break;
		// Toggles the bottom tool bar, sliding it down when shown and up when hidden.
		case R.id.imageViewShowToolSDialog:
			if (bottomBar.isShown()) {
				bottomBar.setVisibility(View.GONE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));

			} else {
				bottomBar.setVisibility(View.VISIBLE);
				bottomBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
			}
			break;
		// Opens the text editor under textRequestCode; the result goes to addTextImage.
		case R.id.imageViewAddText:

			bottomBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.VISIBLE);
			freeHandTopBar.setVisibility(View.GONE);

			textureOptionView.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			gridView.setFreHandDrawMode(false);
		

			Intent textIntent = new Intent(this, TextArtActivity_New.class);
			textIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
			textIntent.putExtra("selectedTextureResId", selectedTextureResId);
			startActivityForResult(textIntent, textRequestCode);

			break;
		// The freehand bar is toggled, but drawing mode is switched on in both branches.
		case R.id.imageViewDrawFreehand:

			textureOptionView.setVisibility(View.GONE);
			gridTypeLayout.setVisibility(View.GONE);
			if (freeHandTopBar.isShown()) {
				freeHandTopBar.setVisibility(View.GONE);
				freeHandTopBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim));
			} else {
				bottomBar.setVisibility(View.GONE);
				toolToggleButton.setVisibility(View.GONE);
				showBrushPicker();
				freeHandTopBar.setVisibility(View.VISIBLE);
				freeHandTopBar.startAnimation(AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim));
			}
			gridView.setFreHandDrawMode(true);

			break;
		default:
			break;
		}

	}

	private RelativeLayout collageInfo;

	/**
	 * Uses INVISIBLE, so the hint keeps its space in the layout.
	 */
	public void onClickCloseHint(View v1) {
		collageInfo.setVisibility(View.INVISIBLE);
	}

	/**
	 * The option chosen in the list is handled by OriginalImageNameListener.
	 */
	final void showCutOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				FreeGridsActivity.this);
		builder.setTitle(getString(R.string.cut_option));
		builder.setItems(getResources().getStringArray(R.array.CutpasteEdited),
				new OriginalImageNameListener(this));
		builder.show();
	}

	/**
	 * The option chosen in the list is handled by SaveImageDialogListener.
	 */
	final void showEditOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				FreeGridsActivity.this);
		builder.setTitle(getString(R.string.edit_option));
		builder.setItems(getResources().getStringArray(R.array.EditOptoin),
				new SaveImageDialogListener(this));
		builder.show();
	}

	/**
	 * Turns each layout cell into a GridPathHolder: raw layout bounds, bounds mapped onto the
	 * canvas and a canvas path from the cell's point list; the cell count is the number of point
	 * lists, and each needs a matching rectangle row.
	 */
	final void buildCellsFromLayout(){
		cellList = new ArrayList();
		float[][] rectLayout = FrameResources.getCellRects(frameIndex);
		float[][][] pathLayout = FrameResources.getCellPaths(frameIndex);
		for (int i = 0; i < pathLayout.length; i++) {
			GridPathHolder gridPathHolder = new GridPathHolder();

			 float cx = rectLayout[i][0];
			 float cy = rectLayout[i][1];
			 float w = rectLayout[i][2];
			 float h = rectLayout[i][3];
			 RectF screenRect = new RectF(cx - (w / 2), cy - (h / 2), cx + (w / 2), cy
						+ (h / 2));
				gridPathHolder.setBounds(screenRect);
				// Mapping the rectangle also sets scaleX and scaleY, which the path points below
				// depend on.
				screenRect = mapRectToCanvas(screenSize, screenRect);
				gridPathHolder.setClipBounds(screenRect);
			 float[][] targetPointsList = pathLayout[i];
			 Path path = new Path();
			 // only the first point starts the outline, the rest are joined to it
			 boolean isEven = true;
			for (int j = 0; j < targetPointsList.length; j++) {

					
						  if(isEven){
							
							 
							  // Point mapping example: layout point 50, 30 with scale 2 and
							  // drawRect left 10, top 20 becomes 110, 80.
							  path.moveTo(targetPointsList[j][0]*scaleX+ gridView.drawRect.left,
									targetPointsList[j][1]*scaleY+gridView.drawRect.top);

									if(isEven){
										isEven = false;
									}
									else{
										isEven = true;
									}
						   }
						  else{
							  path.lineTo(targetPointsList[j][0]*scaleX+ gridView.drawRect.left,
										targetPointsList[j][1]*scaleY+gridView.drawRect.top);
						  } 
				 
			}
			// The outline is left open; no close call is made on the path.
			gridPathHolder.setPath(path);
			cellList.add(gridPathHolder);
		}
		// The view gets the bare paths in the same order as cellList, so both share cell indices.
		ArrayList pathFromPathList = new ArrayList();
		for(int i = 0;i<cellList.size();i++){
			pathFromPathList.add(i,((GridPathHolder)cellList.get(i)).getPath());
		}
		gridView.setPathList(pathFromPathList);
	}
	
	/**
	 * After this, cellList is null until buildCellsFromLayout runs again.
	 */
	final void clearCells(){
	
		if(cellList!=null){
			cellList.clear();
			cellList = null;
		}

	}

	/**
	 * Border size changes are handled by BorderSizeChangeListener.
	 */
	private void setupBorderSeekBar() {
		SeekBar seekBar = (SeekBar)findViewById(R.id.sb_border_size);
		seekBar.setOnSeekBarChangeListener(new BorderSizeChangeListener(this));
	
	}
	/**
	 * Clears the view and puts back in-frame photos, filling cells 0, 1, 2 and on in the order
	 * they appear in the old list, then re-adds stickers and text centred on the view, so their
	 * earlier positions are lost.
	 */
	final void rebuildImages(){
		// Copied before clearImages runs, so the loops below read the items as they were.
		List listImages = new ArrayList(gridView.getImages());
		int size = listImages.size();
		gridView.clearImages();
		if(cellList!=null && cellList.size()>0){
			int totalItemsDrawn = 0;
			// Stops when all cells are filled or the old list ends: with 3 cells and 5 in-frame
			// photos only the first three are placed again, in cells 0 to 2.
			for(int i=0;totalItemsDrawn<cellList.size() && size>i;i++){
				
				if (listImages.get(i) instanceof ImageItem) {
					ImageItem imgItem = (ImageItem) listImages.get(i);
					Resources res = getResources();
					if (imgItem.isInFrame()) {
						Bitmap bitmap = imgItem.getBitmap();
						ImageItem bitmapInfo = new ImageItem(bitmap,res);
						bitmapInfo.setRegion(((GridPathHolder)cellList.get(totalItemsDrawn)).getClipBounds());
						bitmapInfo.setImagePath(imgItem.getImagePath());
						RectF bounds = new RectF();
						((GridPathHolder)cellList.get(totalItemsDrawn)).getPath().computeBounds(bounds, true);
						// Same cover scaling as addPhoto, against the bounds of the cell the photo
						// now goes to.
						float scaleX = bounds.width()/bitmap.getWidth();
						
						if(bitmap.getHeight() * scaleX<bounds.height()){
							scaleX = bounds.height()/bitmap.getHeight();
						}
						
						bitmapInfo.setScaleX(scaleX);
						bitmapInfo.setScaleY(scaleX);
						bitmapInfo.setMovable(false);
						bitmapInfo.setInFrame(true);
						gridView.addImage(bitmapInfo);
						
						gridView.fitImageInPath(getBaseContext(),bounds,((GridPathHolder)cellList.get(totalItemsDrawn)).getPath());
						gridView.assignCell(totalItemsDrawn); 
						totalItemsDrawn++;
						
					} 
				}
			}
		}

		

		gridView.invalidate();
		// Items that are neither stickers nor text are not re-added by this loop.
		for (int i = 0; i < size; i++) {
			if (listImages.get(i) instanceof ImageItem) {

				ImageItem m = (ImageItem)listImages.get(i);
				
				if (m.isSticker()) {
					ImageItem mBitmapInfo = new ImageItem(
							m.getBitmap(),getResources());
					gridView.addImage(mBitmapInfo);
					mBitmapInfo.setFirstLoad(false);
					mBitmapInfo.setSticker(true);
					// Centred, as addStickers places it.
					int[] points = { gridView.getWidth() / 2 - m.getBitmap().getWidth() / 2, gridView.getHeight() / 2 - m.getBitmap().getHeight() / 2 };
					gridView.placeImage(this, true, points);
					gridView.invalidate();
				} else if (m.isText()) {
					ImageItem mBitmapInfo = new ImageItem(
							m.getBitmap(), getResources());
					gridView.addImage(mBitmapInfo);
					mBitmapInfo.setFirstLoad(false);
					mBitmapInfo.setText(true);
					int[] points = { gridView.getWidth() / 2 - m.getBitmap().getWidth() / 2, gridView.getHeight() / 2 - m.getBitmap().getHeight() / 2 };
					gridView.placeImage(this, true, points);

					gridView.invalidate();
				}
				
			}
		}

	}

	/**
	 * Tiles the texture over an area the size of the view's bitmap, then draws that bitmap with
	 * DST_IN, so the texture survives only where the bitmap has alpha, scaled by that alpha.
	 */
	protected Bitmap createMaskedTexture(int selctedTextureResId) {
		Bitmap collage = gridView.getBitmap();
		int collageWidth = collage.getWidth();
		int collageHeight = collage.getHeight();
		Rect srcRect = new Rect(0, 0, collageWidth, collageHeight);
		BitmapDrawable drawable = (BitmapDrawable) getResources().getDrawable(
				selctedTextureResId);
		drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap texture = Bitmap.createBitmap(srcRect.width(), srcRect.height(),
				Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(texture);
		drawable.setBounds(srcRect);
		drawable.draw(c);
		if (c != null && collage != null) {
			Paint paint = new Paint();
			paint.setDither(true);
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
			c.drawBitmap(collage, null, srcRect, paint);
		}
		return texture;
	}

	/**
	 * The factor is the screen size minus twice the view's drawRect margin, divided by the collage
	 * bitmap size, applied on each axis and offset by the margin; it is also stored in scaleX and
	 * scaleY.
	 */
	public RectF mapRectToCanvas(Point screenSize, RectF rect) {
		RectF mappedRect = new RectF();
		Bitmap collage = gridView.getBitmap();
		
		float canvasW = screenSize.x;
		float canvasH = screenSize.y;
		int collageHeight = collage.getHeight();
		int collageWidth = collage.getWidth();
		// Example: screen width 1080, drawRect left 40 and collage width 500 give a drawn width of
		// 1000 and scaleX 2.0, so a left edge of 100 maps to 240.
		int canvasDrawedH = (int) (canvasH - (2 * gridView.drawRect.top));
		int canvasDrawedW = (int) (canvasW - (2 * gridView.drawRect.left));
		scaleY = (((1 * ((canvasDrawedH / (float) collageHeight) * 1))));
		scaleX = (((1 * ((canvasDrawedW / (float) collageWidth) * 1))));
		float left = rect.left;
		float right = rect.right;
		float top = rect.top;
		float bottom = rect.bottom;
		left = (left*scaleX + gridView.drawRect.left);
		right = (right*scaleX + gridView.drawRect.left);
		top = (top*scaleY + gridView.drawRect.top);
		bottom = (bottom*scaleY + gridView.drawRect.top);
		mappedRect.set(left, top, right, bottom);
		return mappedRect;
	}

	/**
	 * Stores the one-based cell number before the picker opens, because the picked photo is placed
	 * into that cell when the result comes back.
	 */
	@Override
	public void onAddButtonClick(int frame, int adapterIndex) {
		selectedIndex = adapterIndex;

		freeHandTopBar.setVisibility(View.GONE);
		textureOptionView.setVisibility(View.GONE);
		gridTypeLayout.setVisibility(View.GONE);
		toolToggleButton.setVisibility(View.VISIBLE);
		gridView.setFreHandDrawMode(false);
		  openImagePicker();
	}


	/**
	 * Children are deleted before their directory, since File.delete only removes empty
	 * directories.
	 */
	void deleteRecursively(File directory) {
	

			if (directory.isDirectory()) {
				for (File subdirectory : directory.listFiles()) {
					deleteRecursively(subdirectory);
				}

			}
			directory.delete();

	}

	private LinearLayout bottomBar;
	private ImageView toolToggleButton;

	/**
	 * Passes the new brush to the view and rebuilds brushSettings from its size and opacity; that
	 * object is handed to the popup the next time showBrushPicker runs. A null brush is ignored.
	 */
	@Override
	public void onDrawingObjectChanged(Object brushObject) {

		if (brushObject != null) {
			gridView.setDrawingObject(brushObject);
			this.brushObject = (DrawingObject) brushObject;

			int brushWidth = this.brushObject.getSize();
			int brushHeight = this.brushObject.getSize();
			int brushRadius = this.brushObject.getSize();
			int brushAlphaValue = this.brushObject.getOpacity();
			int brushFlowAmount = this.brushObject.getDensity();

			brushSettings = new BrushSettings();
			brushSettings.setSize(brushWidth);
			brushSettings.setSize(brushHeight);
			brushSettings.setSize(brushRadius);
			brushSettings.setOpacity(brushAlphaValue);
			this.brushObject.setDensity(brushFlowAmount);

		}

	}

	/**
	 * Photos in cells get the full options list with their path; stickers and text get the shorter
	 * list handled by RemoveItemDialogListener. A null item is ignored.
	 */
	@Override
	public void onItemAction(Object i, CollageItem touchTracker,int adapterIndex) {
		if (i != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					FreeGridsActivity.this);
			builder.setTitle(getString(R.string.option));
			if (i instanceof ImageItem && !((ImageItem) i).isSticker()
					&& !((ImageItem) i).isText()) {
				Path path = ((ImageItem) i).getPath();
				builder.setItems((getResources()
						.getStringArray(R.array.Options)),
						new PathItemDialogListener(this, touchTracker, i, path));
			} else {
				builder.setItems(R.array.Options1, new RemoveItemDialogListener(this, i));
			}
			AlertDialog alert = builder.create();
			alert.show();

		}
		
	}

	View freeHandTopBar;

	/**
	 * Opens the picker at the saved colour, white if none is stored; OK goes to
	 * SaveColorDialogListener together with the preferences.
	 */
	public void showFillColorPicker() {

		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(FreeGridsActivity.this);
		int color = 0;
		if (useSecondColor) {
			color = sp.getInt("color_2", Color.WHITE);

		} else {
			color = sp.getInt("color_1", Color.WHITE);
		}
		ColorPickerDialog cp = new ColorPickerDialog(this, color);
		cp.setTitle(getString(R.string.pick_color));
		cp.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok), new SaveColorDialogListener(this, sp, cp));
		cp.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new CancelColorDialogListener(this));
		cp.show();

	}

	/**
	 * A new popup is made on each call with the saved colour and the current brushSettings, then
	 * attached to the colorRelative container; onBackPressed removes it again.
	 */
	public void showBrushPicker() {

		colorPopup = new DrawableItem(this,
				ColorHelper.getSavedColor(this), true,
				new DrawObjectListener(this), this, brushSettings);
		

		if (!colorPopup.isShowing()) {
			colorPopupView = colorPopup.getView();
			colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
			colorContainer.addView(colorPopupView);
			colorPopup.show();
			colorContainer.setClickable(true);
		} else {
			colorContainer.removeView(colorPopupView);
			colorPopup.dismiss();
		}
	}

	/**
	 * The picker starts at the current border colour; OK goes to BorderColorDialogListener.
	 */
	public void showBorderColorPicker() {

		
		ColorPickerDialog cp = new ColorPickerDialog(this, borderColor);
		cp.setTitle(getString(R.string.pick_color));
		cp.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new BorderColorDialogListener(this, cp));
		cp.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new CancelDialogListener(this));
		cp.show();

	}

	/**
	 * Results are dispatched by request code only when they come back OK; any other result code
	 * makes this activity's own result RESULT_CANCELED.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {

		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case stickerRequestCode:

				try {
					ArrayList pathList = result
							.getStringArrayListExtra("StickerpathList");
					addStickers(pathList);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Replaces the bitmap of the item equal to selectedObject with the image at savePath,
			// decoded within half the screen, and locks it in place.
			case 10:
				try {
					Point displaySize = screenSize;
					int canvasWidth = displaySize.x / 2;
					int canvasHeight = displaySize.y / 2;
					Bitmap hrBitmap = BitmapLoader.decodeScaled(this, savePath, canvasWidth, canvasHeight);
					List items = gridView.getImages();
					for (Object object : items) {
						if (object.equals(selectedObject)) {

							
							((ImageItem) object).setBitmap(hrBitmap);
							((ImageItem) object).setFirstLoad(false);
							((ImageItem) object).setMovable(false);
							((ImageItem) object).setEdited(false);
							((ImageItem) object).updateDrawable(
									getResources());
							((ImageItem) object).setImagePath(savePath);
						}

					}

					gridView.invalidate();
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case textRequestCode:

				try {
					if (resultCode == Activity.RESULT_OK) {
						if (result != null) {
							String imageUrl = result.getStringExtra("textimgurl");
							if (imageUrl != null) {
								addTextImage(imageUrl);
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
			// Puts the edited image at savePath into the selected item's own path, then clears
			// savePath and touchTracker so the next edit starts afresh.
			case 200:
				
					try {
						boolean bitmapchanged= true;
						if(result!=null){
							Bundle ext = result.getExtras();
							  if(ext!=null){
							  bitmapchanged= ext.getBoolean("bitmapchanged");
							  }
							}
						Point displaySize = screenSize;
						int canvasWidth = displaySize.x / 2;
						int canvasHeight = displaySize.y / 2;
						
							Path path = ((ImageItem) selectedObject).getPath();
							addPhotoToPath(savePath, path, selectedObject);
							
						
						gridView.invalidate();
						
						savePath = null;
						touchTracker = null;
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			// The list is stored in selectedItems before LoadImagesTask is started.
			case 0:
				try {
					selectedItems = (ArrayList) result.getSerializableExtra("list");
					LoadImagesTask loadImagesTask = new LoadImagesTask(this);
					loadImagesTask.execute();

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// The path comes from the "path" extra, otherwise from the first entry of
			// "image_list"; an empty list makes get(0) throw, which the catch below prints.
			case 100:
				try {
					if (resultCode == Activity.RESULT_OK) {
						if (result != null) {
							String selectedImagePath = result.getStringExtra("path");
							if(selectedImagePath==null){
								selectedItems = (ArrayList) result.getStringArrayListExtra("image_list");
								if(selectedItems!=null){
									selectedImagePath = (String) selectedItems.get(0);
								}
							}
							
							if (selectedImagePath != null) {
								LoadImageTask loadImageTask = new LoadImageTask(this);
								loadImageTask.execute(selectedImagePath);
							}
						}
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
				break;	
			}

		} else {
			try {
				setResult(RESULT_CANCELED);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Each press closes only the first open item in this order: brush popup, freehand bar, texture
	 * panel, grid type panel, bottom bar, border panel; with nothing open it deletes the temp
	 * folder and finishes.
	 */
	@Override
	public void onBackPressed() {
		if (colorPopup != null && colorPopup.isShowing()) {
			colorContainer.removeView(colorPopupView);
			colorContainer.setClickable(false);
			colorPopup.dismiss();
		} else if (freeHandTopBar.isShown()) {
			gridView.setFreHandDrawMode(false);
			freeHandTopBar.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.VISIBLE);
		} else if (textureOptionView.isShown()) {
			textureOptionView.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.VISIBLE);
		} else if (gridTypeLayout.isShown()) {
			gridTypeLayout.setVisibility(View.GONE);
			toolToggleButton.setVisibility(View.VISIBLE);
		} else if (bottomBar.isShown()) {
			bottomBar.setVisibility(View.GONE);
			bottomBar.startAnimation(AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.top_to_bottom_anim));
			toolToggleButton.setVisibility(View.VISIBLE);
		} else if (borderStyleLayout.isShown()) {
		
			borderStyleLayout.setVisibility(View.GONE);

			toolToggleButton.setVisibility(View.VISIBLE);
		}
		
		else {
			deleteRecursively(new File(FrameResources.tempFolderPath));
			
			finish();
		}
	}

	/**
	 * Order matters here: the view must exist before the texture is built from its bitmap, and
	 * setupGrid must run before buildCellsFromLayout, which reads the view's drawRect and bitmap.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_free_grids);
		activityContext = this;
		savingDialog = new ProgressDialog(activityContext);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);
		// The app folder and the temp folder are created if missing; the temp folder is removed
		// when Back finally leaves the screen.
		tempDir = new File(FrameResources.appFolderPath);
		if (!tempDir.exists()) {
			tempDir.mkdirs();
		}
		File dr = new File(FrameResources.tempFolderPath);
		if (!dr.exists()) {
			dr.mkdirs();
		}

		Bundle extras = getIntent().getExtras();
		frameIndex = 0;
		if (extras != null) {
			if (extras.containsKey("frame")) {
				frameIndex = extras.getInt("frame");
			}
		}
		gridView = (FreeGridsView) findViewById(R.id.sticker);
		gridView.setOnTapListener(this);
		gridView.setOnButtonClickListener(this);

		bottomBar = (LinearLayout) findViewById(R.id.layoutBottomBar);
		textureOptionView = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
		toolToggleButton = (ImageView) findViewById(R.id.imageViewShowToolSDialog);
		toolToggleButton.setVisibility(View.VISIBLE);

		gridStyleContainer = (LinearLayout) findViewById(R.id.ll_container_free_grid_style);
		gridTypeLayout = findViewById(R.id.layout_grid_type);
		
		
		borderStyleLayout = findViewById(R.id.layout_border_style);
		
		collageInfo = (RelativeLayout) findViewById(R.id.rl_collage_info);
		setupBorderSeekBar();
		populateFreeformCategories();
		populateGridCategories();
		textureOptionView.setVisibility(View.GONE);
		gridTypeLayout.setVisibility(View.GONE);

		freeHandTopBar = findViewById(R.id.layouttopBarFreeHand);

		WindowManager windowManager = (WindowManager) getSystemService(
				Context.WINDOW_SERVICE);
		screenSize = getDisplaySize(windowManager
					.getDefaultDisplay());
	
		addPhotoBitmap = loadBitmap(
				R.drawable.btn_grid_add_phot_normal, false);
		// Layout 0 has no frame bitmap; any other layout loads one with density scaling.
		if (frameIndex != 0) {

			Bitmap bitmap = loadBitmap(R.drawable.free_grid_1,
					true);
			gridView.setFrameBitmap(bitmap);
			gridView.invalidate();

		}
	
		selectedTextureResId = pickRandom(FrameResources.textureIds);
		Bitmap texture = createMaskedTexture(selectedTextureResId);
		gridView.setTexture(texture);

		// Sets up the grid for the chosen layout, using addPhotoBitmap for the add buttons and the
		// screen size.
		gridView.setupGrid(frameIndex, addPhotoBitmap, screenSize);

		gridView.invalidate();

		buildCellsFromLayout();
		waitDialog =new ProgressDialog(this);
		waitDialog.setTitle("Please Wait!");
		waitDialog.setCancelable(false);
		waitDialog.setMessage("Creating Collage");
		// Default brush: the saved colour, stroke width 15, the default style and the saved
		// colour's alpha.
		BrushDrawing bd = new BrushDrawing();
		bd.setColor(ColorHelper.getSavedColor(this));
		bd.setStrokeWidth(15f);
		bd.setStrokeWidth(15f);
		bd.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
		bd.setAlpha(Color.alpha(ColorHelper.getSavedColor(this)));
		gridView.setDrawingObject(bd);
		gridView.invalidate();
		
		if(AdManager.isAdAvailable(getApplication())){
			AdManager.showAd();
		}
	}

	/**
	 * Clears the image loader's memory and disk caches and stops it before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // When an ad is available, Back shows it here, then closes a panel or leaves through
	    // onBackPressed.
	    if (keyCode == KeyEvent.KEYCODE_BACK && AdManager.isAdAvailable(getApplication())) {
			AdManager.showAd();
	    	onBackPressed();
			
	        // Returning true consumes the key, so the default Back handling does not run a second
	        // time.
	        return true;
	    }

	    return super.onKeyDown(keyCode, event);        
	}
	
	
}
