/*
 * Runs a collage editor where a StickerView holds photo, sticker and text items, laid out either
 * in the fixed slots of a frame (frame mode, chosen when the launching intent carries a "frame"
 * extra) or on a free canvas (free-flow mode). onCreate binds the views, seek bars and a default
 * brush, then registers a global-layout listener on the sticker view. Results from the image
 * picker, sticker screen, text screen and effects editor arrive in onActivityResult, keyed by
 * request code, and feed loadFrame, replaceSticker, addStickersFromList, addBitmapSticker or a
 * collage build task. Toolbar clicks in onClick switch panels and free-hand drawing, and saving
 * renders the view into a bitmap that a background task writes out. Fields such as selectedIndex,
 * editingObject, outputPath and lastTouch carry state from a slot tap or dialog choice to the
 * result that later reads it.
 */
package net.zaltanix.PictureGridBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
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
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.km.common.DataHelper;
import com.km.common.PathStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.core.TouchPoints;
import net.zaltanix.PictureGridBuilder.objects.StickerButtonListener;
import net.zaltanix.PictureGridBuilder.objects.StickerItem;
import net.zaltanix.PictureGridBuilder.objects.StickerTapListener;
import net.zaltanix.PictureGridBuilder.objects.StickerView;
import net.zaltanix.PictureGridBuilder.path.ImageItem;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.util.BitmapSticker;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

public class StickerActivity extends Activity implements View.OnClickListener,
		DrawingObjectListener, StickerTapListener, StickerButtonListener {

	/**
	 * Drawing surface that owns every collage item; most methods here add, remove or rescale items
	 * through it and then invalidate it so the change is drawn.
	 */
	StickerView stickerView;
	DataHelper dataHelper;
	/**
	 * Raw list of String paths returned by the picker, filled in onActivityResult before a
	 * CollageBuildTask is started.
	 */
	ArrayList selectedImagePaths;
	/**
	 * Position of frameId in FrameResources.REGULAR_GRID_FRAMES, as found by findFrameIndex.
	 */
	int templateIndex;
	/**
	 * Frame identifier from the "frame" extra, 0 when absent; it selects the slot table read by
	 * loadFrame, replaceSticker, addEmptySlot and layoutStickerSlots.
	 */
	int frameId;
	/**
	 * Chooses which preference key showColorPicker reads: "color_2" when true, "color_1" when
	 * false.
	 */
	boolean useColorTwo;
	/**
	 * Display size in pixels; halved, it bounds image decoding, and whole, it is the viewport for
	 * mapping frame rectangles into view coordinates.
	 */
	Point screenSize;
	ProgressDialog progressDialog = null;
	/**
	 * Built in onCreate with a saving message and made non-cancelable, so the user cannot dismiss
	 * it with Back while it is showing.
	 */
	ProgressDialog savingDialog;
	private static File cacheDir;
	/**
	 * Item an edit was started for; result codes 10 and 200 look for it among the view's images
	 * with equals, and replaceSticker removes it.
	 */
	Object editingObject;
	/**
	 * One PointF per slot center in view coordinates, built in layoutStickerSlots; addEmptySlot
	 * passes a list index to showButton, so the order must match the list handed to
	 * stickerView.setAddButtonList.
	 */
	private ArrayList addButtonPositions;
	boolean pendingFlag = true;
	/**
	 * One-based slot number from onFrameSelected; loadFrame subtracts 1 to index both the slot
	 * table and the path list.
	 */
	private int selectedIndex;
	/**
	 * True when the activity was started with a "frame" extra; it picks the option set for slot
	 * items and how picker results are used.
	 */
	private boolean isFrameMode;

	private SeekBar paddingSeekBar;
	private SeekBar zoomSeekBar;
	private SeekBar cornerSeekBar;

	private ImageView adjustButton;
	private ImageView addTextButton;
	private ImageView freehandButton;
	private ImageView textureButton;
	private ImageView stickerButton;
	private ImageView threeDButton;
	private ImageView helpButton;

	View textureOptions, topBarFreeHand;
	private LinearLayout topBar;
	LinearLayout textureContainer;
	View bottomAdjustMenu;

	StickerItem currentSticker = null;

	Context context;

	private float density;

	/**
	 * Brush panel from the last showBrushDialog call; onBackPressed checks it for null before
	 * asking whether it is showing.
	 */
	private DrawableItem brushPanel;
	private View drawView;
	RelativeLayout colorRelative;
	/**
	 * Null until the first onDrawingObjectChanged; showBrushDialog passes it so the panel opens
	 * with the last chosen brush values.
	 */
	private BrushSettings lastBrush;
	private int brushSize, brushRed, brushGreen, brushBlue, brushAlpha;
	private DrawingObject drawingObject;
	/**
	 * Set in onCreate as the opposite of isFrameMode; edited images are then decoded at 300 by 300
	 * instead of half the screen, and result 200 updates the item in place instead of replacing
	 * the slot item.
	 */
	boolean isFreeFlow = false;
	/**
	 * Passed to the text screen as "selectedTextureResId".
	 */
	int textureResId;
	/**
	 * onActivityResult dispatches on the request code value, so these two must stay distinct from
	 * 0, 10, 100 and 200 used by its other cases.
	 */
	private final int stickerRequestCode = 131;
	private final int textRequestCode = 142;
	/**
	 * Destination handed to the effects editor as "savepath"; result codes 10 and 200 decode the
	 * edited image from it.
	 */
	String outputPath;
	/**
	 * Touch recorded with an item's options; replaceSticker tests its center against each mapped
	 * slot rectangle to find the slot to refill.
	 */
	TouchPoints lastTouch;
	/**
	 * Returns one element chosen uniformly at random; an empty array makes Random.nextInt throw
	 * IllegalArgumentException.
	 */
	public static int pickResource(int[] values) {
		return values[new Random().nextInt(values.length)];
	}

	/**
	 * Decodes a drawable resource as RGB_565, two bytes per pixel with no alpha channel, with
	 * dithering to soften banding; scale decides whether the platform applies density scaling. Any
	 * exception yields null, and a resource that cannot be decoded also yields null from
	 * decodeResource.
	 */
	Bitmap loadBitmap(int resid, boolean scale) {
		Bitmap bmp = null;

		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inDither = true;
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			if (scale) {
				opts.inScaled = true;
			} else {
				opts.inScaled = false;
			}
			bmp = BitmapFactory.decodeResource(getResources(), resid, opts);
		} catch (Exception e) {
			bmp = null;
		}

		return bmp;
	}

	@Deprecated
	@SuppressLint("NewApi")
	private static Point computeScreenSize(Display display) {
		Point screenSize = new Point();
		try {
			display.getSize(screenSize);
		} catch (NoSuchMethodError e) {
			screenSize.x = display.getWidth();
			screenSize.y = display.getHeight();
		}
		return screenSize;
	}

	/**
	 * Hands the bitmap to SaveBitmapTask and returns without waiting; the file is written by that
	 * task.
	 */
	private void saveCollage(Bitmap collage) throws FileNotFoundException {
		new SaveBitmapTask(this, collage).execute();
	}

	/**
	 * Hides the provided {@link android.view.View} by setting {@code android:visibility="gone"}. In
	 * addition, if the provided {@link android.view.View} is an instance of {@link ViewGroup} then
	 * all children will also be recursively hidden.
	 *
	 * @param view The {@link View} to hide.
	 */
	private void hideRecursively(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int children = group.getChildCount();
			for (int i = 0; i < children; i++) {
				hideRecursively(group.getChildAt(i));
			}

			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies the whole source with one channel transfer starting at position 0 and does nothing
	 * when the source is missing; any exception is caught and ignored, so the caller receives no
	 * signal that a copy failed or stopped partway.
	 */
	void copyFile(File srcFile, File destFile) {
		if (srcFile.exists()) {
			try {
				FileChannel src = new FileInputStream(srcFile).getChannel();
				FileChannel dst = new FileOutputStream(destFile).getChannel();
				if (dst != null && src != null) {
					dst.transferFrom(src, 0, src.size());
				}
				if (src != null) {
					src.close();
				}
				if (dst != null) {
					dst.close();
				}
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Fills slot selectedIndex with the image at path. Each slot row holds center x, center y,
	 * width and height; a row of 200, 300, 100, 60 gives the rectangle 150, 270, 250, 330. The
	 * stored display rect stays in frame coordinates, while scaling uses the bounds of the slot's
	 * mask path from the view.
	 */
	void loadFrame(String path) {

		float[][] slots;
		slots = FrameResources.getSlots(frameId);
		float x = slots[selectedIndex - 1][0];
		float y = slots[selectedIndex - 1][1];
		float w = slots[selectedIndex - 1][2];
		float h = slots[selectedIndex - 1][3];

		RectF displayRect = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h
				/ 2);

		// The image is requested at half the screen size in each direction, which limits memory
		// per slot.
		Bitmap bmp = BitmapLoader.decodeScaled(this, path, screenSize.x / 2,
				screenSize.y / 2);
		Path p = getPathAt(selectedIndex - 1);
		RectF pathRect = new RectF();
		p.computeBounds(pathRect, true);

		Resources resources = getResources();
		StickerItem item = new StickerItem(bmp, resources);
		item.setDisplayRect(displayRect);
		item.setImagePath(path);
		item.setPath(p);
		item.setSelected(false);
		stickerView.addItem(item);

		// scale the image so that it covers the whole slot
		float scaleFactor = pathRect.width() / bmp.getWidth();

		// Example: a 400 by 300 bitmap in 200 by 200 path bounds gets 0.5 from the width, which
		// yields a height of only 150, so the height rule gives 200 / 300 = 0.667 and a 267 by 200
		// image that fully covers the slot.
		if (bmp.getHeight() * scaleFactor < pathRect.height()) {
			scaleFactor = pathRect.height()
					/ bmp.getHeight();
			
		}

		item.setScaleX(scaleFactor);
		item.setScaleY(scaleFactor);

		// Runs after the scale is set, with the slot bounds, so the view can fit the new item to
		// its slot.
		stickerView.refreshSticker(getBaseContext(), pathRect);
		
		// The slot now holds an image, so its add button (zero-based index) is hidden.
		stickerView.hideButton(selectedIndex-1);
		// The new item takes the current padding, corner and 3D settings so it matches the items
		// already placed.
		item.setPadding(paddingSeekBar.getProgress());
		item.setCornerAngle((float) cornerSeekBar.getProgress());
		item.set3DEnabled(stickerView.is3DEnabled());

	}

	/**
	 * Swaps the image of the slot under lastTouch for the one at path. Each slot rectangle is
	 * mapped into view coordinates and the first one containing the touch center wins; if none
	 * contains it, nothing changes. The new item reuses the old item's mask path, and the display
	 * rect stored on it stays in frame coordinates, as in loadFrame.
	 */
	private void replaceSticker(String path, Object sticker) {

		float[][] slots;
		slots = FrameResources.getSlots(frameId);
		RectF displayRect = null;
		for (int f = 0; f < slots.length; f++) {

			float x = slots[f][0];
			float y = slots[f][1];
			float w = slots[f][2];
			float h = slots[f][3];

			displayRect = new RectF(x - w / 2, y - h / 2, x + w / 2, y + h / 2);
			RectF bounds = mapRectToBitmap(screenSize, displayRect);

			// only the slot that was last touched gets the new image
			if (bounds.contains(lastTouch.getCenterX(), lastTouch.getCenterY())) {

				Bitmap bmp = BitmapLoader.decodeScaled(this, path,
						screenSize.x / 2, screenSize.y / 2);
				Path p = ((StickerItem) sticker).getMaskPath();
				RectF pathRect = new RectF();
				p.computeBounds(pathRect, true);

				Resources resources = getResources();
				// The old item is removed before the new one is added, so the slot ends up with a
				// single item.
				stickerView.removeItem(sticker);
				StickerItem itemNew = new StickerItem(bmp,
						resources);
				itemNew.setDisplayRect(displayRect);
				itemNew.setImagePath(path);
				itemNew.setSelected(false);
				itemNew.setPath(p);
				stickerView.addItem(itemNew);

				float scaleFactor = pathRect.width() / bmp.getWidth();

				// Same cover rule as loadFrame: fit the width first, and switch to the height
				// ratio when the scaled height falls short of the slot.
				if (bmp.getHeight() * scaleFactor < pathRect.height()) {
					scaleFactor = pathRect.height()
							/ bmp.getHeight();
					
				}

				itemNew.setScaleX(scaleFactor);
				itemNew.setScaleY(scaleFactor);

				stickerView.refreshSticker(getBaseContext(), pathRect);

				itemNew.setPadding(paddingSeekBar.getProgress());
				itemNew.setCornerAngle((float) cornerSeekBar.getProgress());
				itemNew.set3DEnabled(stickerView.is3DEnabled());
				stickerView.invalidate();
				
				
				// Stops at the first matching slot, so overlapping slot rectangles never receive
				// two replacements.
				break;
			}

		}

	}

	/**
	 * Adds one sticker per path; a null list does nothing and paths that fail to load are skipped.
	 * ImageLoader.loadImageSync blocks the calling thread until each image is loaded.
	 */
	private void addStickersFromList(ArrayList stickerlist) {

		if (stickerlist != null) {

			for (int i = 0; i < stickerlist.size(); i++) {

				Bitmap b = ImageLoader.getInstance().loadImageSync((String)stickerlist.get(i));
				

				if (b != null) {

					BitmapSticker item = new BitmapSticker(b, getResources());

					stickerView.addItem(item);
					int imgWidth = b.getWidth(), imgHeight = b.getHeight();

					// Centers the sticker: a 1080 by 1600 view and a 300 by 200 bitmap give a
					// top-left spawn point of 390, 700.
					int centerX = stickerView.getWidth() / 2;
					int centerY = stickerView.getHeight() / 2;
					centerX = centerX - (imgWidth / 2);
					centerY = centerY - (imgHeight / 2);
					int spawnPoint[] = { centerX, centerY };


					stickerView.placeItem(this, true, spawnPoint);
				}

			}

			// A single invalidate after the loop redraws all new stickers at once.
			stickerView.invalidate();
		}

	}

	/**
	 * Shows the add button of the first slot center that lies inside pathAt, the mask of the slot
	 * being emptied.
	 */
	void addEmptySlot(TouchPoints lastTouch, Path pathAt) {

		float[][] slots;
		slots = FrameResources.getSlots(frameId);

		Region reg = new Region();
		RectF rectf = new RectF();
		pathAt.computeBounds(rectf, true);
		// Region.setPath needs a clip region; clipping to the path's own bounds makes contains
		// test points inside the actual shape rather than just its bounding box.
		reg.setPath(pathAt, new Region((int) rectf.left, (int) rectf.top,
				(int) rectf.right, (int) rectf.bottom));
		for (int f = 0; f < addButtonPositions.size(); f++) {
			if (reg.contains((int) ((PointF) addButtonPositions.get(f)).x,
					(int) ((PointF) addButtonPositions.get(f)).y)) {
				stickerView.showButton(f);
				break;
			}
		}

	}
/**
 * Finds the bounding box of non-empty pixels by reading every pixel, column by column, so the cost
 * grows with width times height. Color.TRANSPARENT is 0, so only pixels whose whole ARGB value is
 * zero count as empty. Example: in a 10 by 10 bitmap with content only at 2,3 and 5,7, the crop
 * starts at 2,3 and is 4 wide and 5 high.
 */
Bitmap trimTransparentBorder(Bitmap srcBitmap) {
	

	int minX = srcBitmap.getWidth();
	int minY = srcBitmap.getHeight();
	int maxX = 0;
	int maxY = 0;
	int px;

	for (int x = 0; x < srcBitmap.getWidth(); x++) {
		for (int y = 0; y < srcBitmap.getHeight(); y++) {
			px = srcBitmap.getPixel(x, y);
			if (px == Color.TRANSPARENT)
				continue;

			if (minY > y)
				minY = y;
			if (maxY < y)
				maxY = y;

			if (minX > x)
				minX = x;
			if (maxX < x)
				maxX = x;
		}
	}

	int cropWidth = maxX - minX + 1;
	int cropHeight = maxY - minY + 1;

	// When every pixel is empty the crop size is not positive and the source bitmap is returned
	// unchanged.
	if (cropWidth > 0 && cropHeight > 0) {
		srcBitmap = Bitmap.createBitmap(srcBitmap, minX, minY, cropWidth, cropHeight);
	}

	return srcBitmap;
}
	/**
	 * Returns the first file in the parent folder of path whose name contains "image_original", or
	 * null when the folder is missing or nothing matches. File.listFiles gives no guaranteed
	 * order, so with several matches the choice is not defined.
	 */
	File findOriginalFile(String path) {
		if (new File(path).getParentFile().exists()) {
			File[] files = new File(path).getParentFile().listFiles();

			for (int f = 0; f < files.length; f++) {
				if (files[f].getName().contains("image_original")) {
					return files[f].getAbsoluteFile();

				}
			}

		}

		return null;
	}

	/**
	 * Produces 14 digits, year through second, followed by ".png", using the device's default time
	 * zone; two calls within the same second return the same name.
	 */
	public static String createTimestampFileName() {
		String fn = "";
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		fn = df.format(new Date()) + ".png";
		return fn;
	}

	/**
	 * Shows the provided {@link android.view.View} by setting {@code android:visibility="visible"}.
	 * In addition, if the provided {@link android.view.View} is an instance of {@link ViewGroup}
	 * then all children will also be recursively shown.
	 *
	 * @param view The {@link View} to show.
	 */
	void showPanel(View view) {

		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			int children = group.getChildCount();
			for (int i = 0; i < children; i++) {
				showPanel(group.getChildAt(i));
			}
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Index is zero-based; loadFrame passes selectedIndex - 1.
	 */
	private Path getPathAt(int index) {
		return stickerView.findPathAt(index);
	}

	/**
	 * Starts the effects editor for one image with request code 200; outputPath must be set
	 * beforehand, because it is sent as the save location and read back when the result arrives.
	 */
	void openEditor(String path) {
		Intent intent = new Intent();
		intent.putExtra("isFreeFlow", isFreeFlow);
		intent.putExtra("inputpath", path);
		intent.putExtra("savepath", outputPath);
		intent.setClass(this, EffectsActivity.class);
		startActivityForResult(intent, 200);

	}

	/**
	 * Must run before layoutStickerSlots, loadFrame or replaceSticker, since they read
	 * paddingSeekBar and cornerSeekBar; onCreate calls it before the layout listener is
	 * registered.
	 */
	private void bindSeekBars() {

		cornerSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_corner_round);

		cornerSeekBar.setOnSeekBarChangeListener(new CornerAngleSeekListener(
				this));

		paddingSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		paddingSeekBar.setOnSeekBarChangeListener(new BlockPaddingSeekListener(
				this));

		zoomSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_zoom);

		zoomSeekBar.setOnSeekBarChangeListener(new ScaleSeekListener(this));

	}

	/**
	 * Decodes the file at full size and centers it the same way as addStickersFromList; a file
	 * that cannot be decoded is ignored.
	 */
	private void addBitmapSticker(String filepath) {

		Bitmap b = BitmapFactory.decodeFile(filepath);

		if (b != null) {

			BitmapSticker item = new BitmapSticker(b, getResources());

			stickerView.addItem(item);
			int imgWidth = b.getWidth(), imgHeight = b.getHeight();

			int centerX = stickerView.getWidth() / 2;
			int centerY = stickerView.getHeight() / 2;
			centerX = centerX - (imgWidth / 2);
			centerY = centerY - (imgHeight / 2);
			int spawnPoint[] = { centerX, centerY };
			stickerView.placeItem(this, true, spawnPoint);
			stickerView.invalidate();
		}

	}

	
	/**
	 * The picker result returns as request code 100.
	 */
	private void openImagePicker() {

		Intent intent = new Intent(this, ImagePickerActivity.class);

		startActivityForResult(intent, 100);
	}
     
    
	/**
	 * Draws the whole view into a new ARGB_8888 bitmap of the view's size; the view must already
	 * be laid out, because Bitmap.createBitmap throws IllegalArgumentException for a zero width or
	 * height.
	 */
	private Bitmap renderCollage() {
		final Bitmap bmp = Bitmap.createBitmap(stickerView.getWidth(),
				stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		stickerView.draw(c);
		return bmp;
	}

	/**
	 * Inflates one icon per entry of FrameResources.textureIcons, gives it the id 1000 plus its
	 * index so each icon's id is distinct and tied to its position, and attaches a
	 * TextureClickListener.
	 */
	private void buildCategoryMenu() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int c = 0; c < FrameResources.textureIcons.length; c++) {
			RelativeLayout icon = (RelativeLayout) inflater.inflate(R.layout.layout_category, null);
			icon.setId(1000 + c);

			icon.setOnClickListener(new TextureClickListener(this));

			((ImageView) icon.findViewById(R.id.imageViewCategoryIcon))
					.setBackgroundResource(FrameResources.textureIcons[c]);

			textureContainer.addView(icon);
		}
	}

	final void showCutOptions() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.cut_option));
		// The chosen row is handled by ImagePathListener.
		builder.setItems(getResources()
				.getStringArray(R.array.CutpasteEdited),
				new ImagePathListener(this));

		builder.show();

	}

	final void showEditOptions() {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getString(R.string.edit_option));
		// The chosen row is handled by OriginalPathListener.
		builder.setItems(getResources().getStringArray(
				R.array.EditOptoin), new OriginalPathListener(this));

		builder.show();

	}

	/**
	 * Prepares frame mode once the view is laid out: it gives the view the frame paths from
	 * PathStore, maps each slot center into view coordinates, builds the add-button positions,
	 * loads the frame, refits existing images and resets padding. A center j is appended once for
	 * every slot center k that lies inside path j, so when each path holds only its own center,
	 * three slots give the list c0, c1, c2 in slot order.
	 */
	final void layoutStickerSlots() {
		stickerView.setPathList(PathStore.paths);

		float[][] slots;
		slots = FrameResources.getSlots(frameId);
		ArrayList centerList = new ArrayList();

		// A null slot table leaves centerList empty, and then no add buttons are created.
		if (slots != null) {
			for (int f = 0; f < slots.length; f++) {

				float x = slots[f][0];
				float y = slots[f][1];
				PointF center = new PointF();
				center = stickerView.toBitmapPoint(screenSize, x, y);
				centerList.add(center);

			}
		}

		addButtonPositions = new ArrayList();

		for (int k = 0; k < centerList.size(); k++) {
			for (int j = 0; j < centerList.size(); j++) {
				Region reg = new Region();
				RectF rectf = new RectF();
				PathStore.paths.get(j).computeBounds(
						rectf, true);
				// Clipping the region to the path's bounds lets contains test the path's filled
				// area, as in addEmptySlot.
				reg.setPath(PathStore.paths.get(j), new Region(
						(int) rectf.left, (int) rectf.top, (int) rectf.right,
						(int) rectf.bottom));

				if (reg.contains((int) ((PointF) centerList.get(k)).x,
						(int) ((PointF) centerList.get(k)).y)) {

					addButtonPositions.add(centerList.get(j));
				}

			}

		}

		stickerView.setAddButtonList(addButtonPositions);
		stickerView.loadLayout(frameId);
		restoreStickers();
		// Seek bar and view are both set to 10 so the slider position agrees with the padding
		// actually drawn.
		paddingSeekBar.setProgress(10);
		stickerView.setBlockPadding(10);

	}

	/**
	 * Rebuilds the view's items after a layout change. Framed ImageItems are copied in order into
	 * the frame paths and scaled to cover each one; text and sticker items are then re-added as
	 * fresh copies. Example: old items framed A, sticker S, framed B with two paths put A in path
	 * 0 and B in path 1, and then re-add S.
	 */
	private void restoreStickers() {

		// The list is copied before clearItems, so the old items can still be read after the view
		// is emptied.
		ArrayList<Object> displayList = new ArrayList<Object>(
				stickerView.getImages());
		int count = displayList.size();

		stickerView.clearItems();

		if ((PathStore.paths != null) && PathStore.paths.size() > 0) {

			int j = 0;

			// j walks the previous items, k the frame paths that still need an image
			for (int k = 0; ((k < PathStore.paths.size()) && (count > j)); j++) {

				if (displayList.get(j) instanceof ImageItem) {

					ImageItem oldItem = (ImageItem) displayList.get(j);

					Resources resources = getResources();

					if (oldItem.isFramed()) {
						Bitmap bmp = oldItem.getBitmap();
						float scale = 0.0f;
						ImageItem newItem = new ImageItem(bmp, resources);

						newItem.setImagePath(oldItem.getImagePath());
						RectF rectf1 = new RectF();
						PathStore.paths.get(k).computeBounds(
								rectf1, true);

						// Cover scaling: the width ratio first, then the height ratio when the
						// scaled height would leave a gap.
						scale = rectf1.width() / bmp.getWidth();

						if (bmp.getHeight() * scale < rectf1.height()) {
							scale = rectf1.height()
									/ bmp.getHeight();
							
						}
						 
						

						newItem.setScaleX(scale);
						newItem.setScaleY(scale);
						// Framed images are made immovable, so they stay in their slot.
						newItem.setMovable(false);

						newItem.setFramed(true);

						stickerView.addItem(newItem);

						RectF rectf = new RectF();
						PathStore.paths.get(k).computeBounds(
								rectf, true);

						stickerView.refreshSticker(getBaseContext(), rectf);
						// The path now holds an image, so its add button is hidden.
						stickerView.hideButton(k);

						k++;
					}
				}

			}
		}

		stickerView.invalidate();
		// Second pass: text and sticker copies are rebuilt from their bitmaps only, unselected,
		// with the view center as spawn point rather than their previous position; framed items
		// were handled above and other items are dropped.
		for (int l = 0; l < count; l++) {

			if (displayList.get(l) instanceof ImageItem) {

				ImageItem item = (ImageItem) displayList.get(l);

				if (item.isTextItem()) {

					ImageItem copy = new ImageItem(item.getBitmap(),
							getResources());

					stickerView.addItem(copy);
					copy.setSelected(false);

					copy.setTextItem(true);

					int centerX = stickerView.getWidth() / 2;
					int centerY = stickerView.getHeight() / 2;
					int spawnPoint[] = { centerX, centerY };

					stickerView.placeItem(this, true, spawnPoint);
					stickerView.invalidate();

				} else if (item.isStickerItem()) {

					ImageItem copy = new ImageItem(item.getBitmap(),
							getResources());

					stickerView.addItem(copy);
					copy.setSelected(false);

					copy.setStickerItem(true);
					int centerX = stickerView.getWidth() / 2;
					int centerY = stickerView.getHeight() / 2;
					int spawnPoint[] = { centerX, centerY };

					stickerView.placeItem(this, true, spawnPoint);
					stickerView.invalidate();

				}

			}

		}

	}

	/**
	 * Linear search over REGULAR_GRID_FRAMES; it returns 0 both for a match at index 0 and for no
	 * match at all.
	 */
	public int findFrameIndex(int frameId) {
		int out = 0;
		for (int f = 0; f < FrameResources.REGULAR_GRID_FRAMES.length; f++) {
			if (FrameResources.REGULAR_GRID_FRAMES[f]
					.intValue() == frameId) {
				out = f;
				break;
			}

		}
		return out;
	}

	/**
	 * Maps a rectangle given in frame coordinates onto the area of the sticker view.
	 */
	public RectF mapRectToBitmap(Point viewPortSize, RectF input) {
		RectF output = new RectF();
		Bitmap bmp = stickerView.getBitmap();
		float viewWidth = viewPortSize.x;
		float viewHeight = viewPortSize.y;
		int bmpHeight = bmp.getHeight();
		int bmpWidth = bmp.getWidth();
		// The vertical factor sx divides the viewport height less twice the top inset by the
		// bitmap height, and the horizontal factor sy divides the viewport width less twice the
		// left inset by the bitmap width.
		int areaWidth = (int) (viewHeight - (stickerView.contentBounds.top * 2));
		int areaHeight = (int) (viewWidth - (stickerView.contentBounds.left * 2));

		// scale factor
		float sx = areaWidth * 1.0f / bmpHeight * 1.0f;
		float sy = areaHeight * 1.0f / bmpWidth * 1.0f;

		// Example: viewport 1080 by 1920, insets left 40 and top 160, bitmap 500 by 800 give sx =
		// 1600 / 800 = 2 and sy = 1000 / 500 = 2, so the rectangle 100, 50, 300, 250 maps to 240,
		// 260, 640, 660.
		float left = input.left;
		float right = input.right;
		float top = input.top;
		float bottom = input.bottom;
		float left1 = stickerView.contentBounds.left
				+ (left * sy);
		float right1 = stickerView.contentBounds.left
				+ (right * sy);
		float top1 = stickerView.contentBounds.top + (top * sx);
		float bottom1 = stickerView.contentBounds.top
				+ (bottom * sx);

		output.set(left1, top1, right1, bottom1);
		return output;
	}

	/**
	 * lastBrush is passed in so the dialog starts from the last brush chosen.
	 */
	public void showBrushDialog() {
		
		// A new panel is built on each call, seeded with the saved color, a DrawListener and
		// lastBrush.
		brushPanel = new DrawableItem(StickerActivity.this,
				ColorHelper.getSavedColor(this), true, new DrawListener(
							this),
						StickerActivity.this, lastBrush);

		if (brushPanel.isShowing()) {

			colorRelative.removeView(drawView);
			brushPanel.dismiss();
		} else {

			// The panel's view goes into colorRelative, which is made clickable while the panel
			// shows; onBackPressed later removes it and clears the clickable flag.
			drawView = brushPanel.getView();

			colorRelative = (RelativeLayout) findViewById(R.id.colorRelative);
			colorRelative.addView(drawView);
			brushPanel.show();
			colorRelative.setClickable(true);

		}
	}

	/**
	 * loadFrame reads slots[selectedIndex - 1], so slotIndex must be 1 or more.
	 */
	@Override
	public void onFrameSelected(int slotId, int slotIndex) {
		selectedIndex = slotIndex;
		// Closes the other panels and leaves free-hand mode before opening the picker; in frame
		// mode its result, request code 100, loads into this slot.
		topBarFreeHand.setVisibility(View.GONE);
		textureOptions.setVisibility(View.GONE);
		stickerView.setFreHandDrawMode(false);
		addTextButton.setImageResource(R.drawable.btn_addtext_normal);
		freehandButton
				.setImageResource(R.drawable.btn_frehanddraw_normal);
		textureButton.setImageResource(R.drawable.btn_texture_normal);
		stickerButton.setImageResource(R.drawable.btn_stickers_normal);
		helpButton.setImageResource(R.drawable.btn_help_normal);
		openImagePicker();

	}
     
	/**
	 * Deletes children before their folder, because File.delete fails on a non-empty directory;
	 * return values are not checked.
	 */
	void deleteRecursively(File folder) {
		if (folder.isDirectory()) {
			File[] children = folder.listFiles();
			for (File f : children) {
				deleteRecursively(f);
			}
		}

		folder.delete();
	}

	/**
	 * The brush values are copied into lastBrush so the next brush dialog opens with them. The object
	 * must be a DrawingObject, or the cast fails.
	 */
	@Override
	public void onDrawingObjectChanged(Object object) {
	
		if (object != null) {

			// The view receives the new drawing object first; a null object changes nothing.
			stickerView.setDrawingObject(object);
		
			drawingObject = (DrawingObject) object;

			brushRed = drawingObject.getRed();
			brushGreen = drawingObject.getGreen();
			brushSize = drawingObject.getSize();
			brushBlue = drawingObject.getBlue();
			brushAlpha = drawingObject.getOpacity();
			lastBrush = new BrushSettings();
			lastBrush.setRed(brushRed);
			lastBrush.setGreen(brushGreen);
			lastBrush.setSize(brushSize);
			lastBrush.setBlue(brushBlue);
			lastBrush.setOpacity(brushAlpha);

		}

	}

	@Override
	public void onObjectButtonClick(Object object, TouchPoints lastTouch) {
		if (object != null) {
			
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle("Choose your option");

			if (object instanceof StickerItem) {

				final Path pathAt;
				pathAt = ((StickerItem) object).getMaskPath();
				builder.setItems(
						isFrameMode ? getResources().getStringArray(
								R.array.Options) : getResources()
								.getStringArray(R.array.Options2),
						new StickerOptionsListener(this, lastTouch, object, pathAt));

			} else {
				builder.setItems(R.array.Options1,
						new RemoveObjectListener(this, object));
			}
			AlertDialog dialog = builder.create();
			dialog.show();
		}
	}

	/**
	 * Fills a screen-sized ARGB_8888 bitmap by repeating the drawable in both directions; at 1080
	 * by 1920 that is 8,294,400 bytes. The cast throws ClassCastException if the resource is not a
	 * bitmap drawable.
	 */
	protected Bitmap loadTiledBackground(int resId) {
		int cW = screenSize.x;
		int cH = screenSize.y;

		Rect bounds = new Rect(0, 0, cW, cH);
		BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(resId);

		d.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);

		Bitmap tiled = Bitmap.createBitmap(bounds.width(), bounds.height(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tiled);
		d.setBounds(bounds);
		d.draw(canvas);
		return tiled;
	}
	public void showColorPicker() {

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);


		// The local variable named Color hides android.graphics.Color, which is why the default
		// value below is written with its full package name.
		int Color;
		if (useColorTwo) {
			Color = prefs.getInt("color_2", android.graphics.Color.WHITE);
			
		} else {
			Color = prefs.getInt("color_1", android.graphics.Color.WHITE);
			
		}
		// The dialog opens on the stored color, white when the key is unset; the positive button
		// hands prefs and the dialog to ColorSaveListener.
		final ColorPickerDialog picker = new ColorPickerDialog(this, Color);

		picker.setTitle("Pick a Color!");
		picker.setButton(ColorPickerDialog.BUTTON_POSITIVE, getString(android.R.string.ok),
				new ColorSaveListener(this, prefs, picker));
		
		picker.setButton(ColorPickerDialog.BUTTON_NEGATIVE, getString(android.R.string.cancel),
				new NoOpDialogListener(this));

		picker.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Every request code is handled only on RESULT_OK; any other result resets the text and
		// sticker button icons.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// The text screen returns a file path in "textimgurl", which is added as a centered
			// sticker.
			case textRequestCode:

				try {
					String imageurl = null;

					if (resultCode == Activity.RESULT_OK && data != null) {
						imageurl = data.getStringExtra("textimgurl");
						if (imageurl != null)
							addBitmapSticker(imageurl);

						addTextButton
								.setImageResource(R.drawable.btn_addtext_normal);

					}

				} catch (Exception ex) {

					ex.printStackTrace();
				}

				break;

			case stickerRequestCode:
				try {
					// A null data intent throws here; the catch logs the exception and the sticker
					// button icon is not reset.
					ArrayList stickerlist = data
							.getStringArrayListExtra("StickerpathList");
					addStickersFromList(stickerlist);
					stickerButton
							.setImageResource(R.drawable.btn_stickers_normal);

				} catch (Exception ex) {

					ex.printStackTrace();
				}

				break;
			// Decodes the edited image from outputPath and swaps it into the item equal to
			// editingObject, clearing its flip, mirror and selection. An item that is not a
			// StickerItem throws ClassCastException, which the catch logs.
			case 10:
				try {
					int w, h;

					if (isFreeFlow) {

						w = 300;
						h = 300;
					} else {
						w = screenSize.x / 2;
						h = screenSize.y / 2;

					}
					Bitmap bmp = BitmapLoader.decodeScaled(this, outputPath, w, h);

					for (Object object : stickerView.getImages()) {

						if (object.equals(editingObject)) {

							((StickerItem) object).setBitmap(bmp);

							((StickerItem) object).setFlipped(false);
							((StickerItem) object).setSelected(false);
							((StickerItem) object).setMirrored(false);

							((StickerItem) object).load(getResources());
							((StickerItem) object).setImagePath(outputPath);

						}
					}
					stickerView.invalidate();

				} catch (Exception ex) {

					ex.printStackTrace();
				}

				break;
			case 0:
				try {
					selectedImagePaths = (ArrayList) data
							.getSerializableExtra("list");
					// The build task reads selectedImagePaths, so the field is assigned before the
					// task starts.
					new CollageBuildTask(this).execute();
				} catch (Exception ex) {

					ex.printStackTrace();
				}
				break;
			// In frame mode a single image is loaded into the selected slot, from "path" or else
			// the first entry of "image_list". In free flow the first present of "list", "path"
			// and "image_list" becomes selectedImagePaths for a new collage.
			case 100:
				try {

					if (resultCode == RESULT_OK) {
						if (data != null) {

							if (isFrameMode) {
								String path = null;
								path = data.getStringExtra("path");
								if (path == null) {
									selectedImagePaths = data.getStringArrayListExtra("image_list");
									if (selectedImagePaths != null) {

										// An empty "image_list" makes get(0) throw
										// IndexOutOfBoundsException, which the catch below logs,
										// and nothing is loaded.
										path = (String) selectedImagePaths.get(0);

									}

								}

								if (path != null)
									new LoadFrameTask(this).execute(path);
							} else {

								selectedImagePaths = (ArrayList) data
										.getSerializableExtra("list");
								if (selectedImagePaths != null) {
									new CollageBuildTask(this).execute();

								} else {
									selectedImagePaths = new ArrayList();
									String path = data.getStringExtra("path");
									if (path != null) {
										selectedImagePaths.add(path);
										if (selectedImagePaths != null) {
											new CollageBuildTask(this)
													.execute();

										}
									} else {

										selectedImagePaths = data
												.getStringArrayListExtra("image_list");
										if (selectedImagePaths != null) {
											new CollageBuildTask(this)
													.execute();
										}
									}
								}

							}
						}
					}

				} catch (Exception ex) {

					ex.printStackTrace();
				}
				break;
			case 200:
				try {
					
                      boolean bitmapChanged=true;
					if (data != null) {
						Bundle b = data.getExtras();
						if (b != null) {
							bitmapChanged = b.getBoolean("bitmapchanged");
						}
					}

					int newWidth, newHeight;

					if (isFreeFlow) {

						newHeight = 300;
						newWidth = 300;
					} else {
						newWidth = screenSize.x / 2;
						newHeight = screenSize.y / 2;

					}


					// In frame mode the edited image replaces the slot item under lastTouch;
					// outputPath and lastTouch are then cleared and the method returns before the
					// in-place update below.
					if (!isFreeFlow) {
						
						
						replaceSticker(outputPath, editingObject);
						
						
						stickerView.invalidate();

						outputPath = null;
						lastTouch = null;
						return;
					}
                     
					
					Bitmap bmp = BitmapLoader.decodeScaled(this, outputPath, newWidth,
									newHeight);

					// Free flow updates the matching item in place, the same way as request code
					// 10.
					for (Object object : stickerView.getImages()) {

						if (object.equals(editingObject)) {

							((StickerItem) object).setBitmap(bmp);

							((StickerItem) object).setFlipped(false);
							((StickerItem) object).setSelected(false);
							((StickerItem) object).setMirrored(false);

							((StickerItem) object).load(getResources());
							((StickerItem) object).setImagePath(outputPath);

						}
					}

				} catch (Exception ex) {

					ex.printStackTrace();
				}

				break;

			}

		} else {
			try {

				// Marks this activity's own result as canceled for the screen that started it.
				this.setResult(RESULT_CANCELED);

				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			} catch (Exception ex) {

				ex.printStackTrace();
			}

		}

	}

	/**
	 * Each back press closes one open panel: the brush dialog, the free-hand bar, the texture bar
	 * or the adjust menu, in that order. Only when none is open is the temp folder deleted and the
	 * activity finished.
	 */
	@Override
	public void onBackPressed() {

		addTextButton.setImageResource(R.drawable.btn_addtext_normal);
		textureButton.setImageResource(R.drawable.btn_texture_normal);
		stickerButton.setImageResource(R.drawable.btn_stickers_normal);
		addTextButton.setImageResource(R.drawable.btn_addtext_normal);
		helpButton.setImageResource(R.drawable.btn_help_normal);
		if (brushPanel != null && brushPanel.isShowing()) {
			colorRelative.removeView(drawView);
			colorRelative.setClickable(false);
			brushPanel.dismiss();
			return;
		} else {
			if (topBarFreeHand.isShown()) {
				stickerView.setFreHandDrawMode(false);
				topBarFreeHand.setVisibility(View.GONE);
				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				return;
			} else if (textureOptions.isShown()) {

				textureOptions.setVisibility(View.GONE);
				return;
			}

		}
		// The adjust menu is closed last; once nothing is open, the temp folder and its contents
		// are deleted before finishing, and onCreate creates it again on the next start.
		if (bottomAdjustMenu.isShown()) {

			bottomAdjustMenu.setVisibility(View.GONE);
		} else {
			deleteRecursively(new File(FrameResources.tempFolder));
			StickerActivity.this.finish();

		}

	}

	/**
	 * Each toolbar case first hides the other panels and resets the icons, then marks its own icon
	 * as selected and opens its screen or panel.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageViewSticker:
			stickerView.setFreHandDrawMode(false);
			bottomAdjustMenu.setVisibility(View.GONE);
			textureOptions.clearAnimation();
			textureOptions.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);

			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);

			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			adjustButton.setImageResource(R.drawable.btn_adjust_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_selected);
			helpButton.setImageResource(R.drawable.btn_help_normal);


			// open sticker screen
			Intent intent = new Intent(this, StickerCategoryActivity.class);
			// The chosen stickers return through onActivityResult as stickerRequestCode.
			startActivityForResult(intent, stickerRequestCode);

			break;
		case R.id.imageViewAddText:
			bottomAdjustMenu.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			addTextButton.setImageResource(R.drawable.btn_addtext_selected);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			Intent intentText = new Intent(this, TextArtActivity_New.class);
			intentText.putExtra("IS_LIST_ITEM_SELECTED", false);
			intentText.putExtra("selectedTextureResId", textureResId);
			// The rendered text returns through onActivityResult as textRequestCode.
			startActivityForResult(intentText, textRequestCode);
			break;

		case R.id.imageViewDrawFreehand:
			textureOptions.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);
			// View.isShown is true only when the bar and all its ancestors are visible; opening
			// the bar also opens the brush panel.
			if (topBarFreeHand.isShown()) {
				topBarFreeHand.setVisibility(View.GONE);
				Animation listAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				topBarFreeHand.startAnimation(listAnimation);

				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			} else {
				showBrushDialog();
				topBarFreeHand.setVisibility(View.VISIBLE);
				Animation listAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim);
				topBarFreeHand.startAnimation(listAnimation);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_selected);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);

				helpButton.setImageResource(R.drawable.btn_help_normal);

			}

			// Free-hand mode ends up on only when the bar was left visible by the branch above.
			stickerView.setFreHandDrawMode(topBarFreeHand.getVisibility() == View.VISIBLE);

			break;
		case R.id.image_view_edit:
			stickerView.setFreHandDrawMode(false);
			bottomAdjustMenu.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			// When the panel is showing, only the slide-out animation starts here, with
			// SlideAnimationListener attached; the panel is not set to GONE in this method.
			if (textureOptions.isShown()) {
				Animation h = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.top_to_bottom_anim);
				h.setAnimationListener(new SlideAnimationListener(this));
				textureOptions.startAnimation(h);

				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);

			} else {
				Animation listAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(), R.anim.bottom_to_up_anim);
				textureOptions.startAnimation(listAnimation);
				// Children are made visible along with the container before the texture panel is
				// shown.
				showPanel(textureContainer);
				textureOptions.setVisibility(View.VISIBLE);

				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_selected);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			}

			adjustButton.setImageResource(R.drawable.btn_adjust_normal);

			break;
		case R.id.imageViewborder:
			topBarFreeHand.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			adjustButton.setImageResource(R.drawable.btn_adjust_selected);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			if (bottomAdjustMenu.isShown()) {
				Animation h = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_top_to_bottom_anim);
				// The menu is not set to GONE here; the animation starts with
				// HideOnEndAnimationListener attached.
				h.setAnimationListener(new HideOnEndAnimationListener(this));
				bottomAdjustMenu.startAnimation(h);

				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				adjustButton.setImageResource(R.drawable.btn_adjust_normal);

			} else {

				freehandButton
						.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				adjustButton.setImageResource(R.drawable.btn_adjust_selected);

				Animation listAnimation = AnimationUtils.loadAnimation(
						getApplicationContext(),
						R.anim.grid_collage_bottom_to_up_anim);
				bottomAdjustMenu.startAnimation(listAnimation);

				bottomAdjustMenu.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.imageView3DOption:
			bottomAdjustMenu.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			adjustButton.setImageResource(R.drawable.btn_adjust_normal);
			// Items added later copy this flag in loadFrame and replaceSticker.
			if (stickerView.is3DEnabled()) {

				stickerView.set3DEnabled(false);
				threeDButton.setImageResource(R.drawable.btn_3d_normal);
			} else {
				stickerView.set3DEnabled(true);
				threeDButton.setImageResource(R.drawable.btn_3d_selected);
			}

			break;
			
		case R.id.imageViewhelplayout:
			bottomAdjustMenu.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			adjustButton.setImageResource(R.drawable.btn_adjust_normal);
			threeDButton.setImageResource(R.drawable.btn_3d_normal);
			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_selected);
			final Intent helpIntent = new Intent(StickerActivity.this,
					HelpActivity.class);
			startActivity(helpIntent);
			break;

		case R.id.image_view_save:

			bottomAdjustMenu.setVisibility(View.GONE);
			topBarFreeHand.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			bottomAdjustMenu.setVisibility(View.GONE);

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);

			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);

			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			adjustButton.setImageResource(R.drawable.btn_adjust_normal);
			if (stickerView.getImages().size() > 0) {
				stickerView.setFreHandDrawMode(false);
				// render without the overlay buttons
				stickerView.buttonsHidden = true;
				final Bitmap originalSticker = renderCollage();
				// The flag is restored right after drawing, so the on-screen buttons return while
				// the saved bitmap is free of them.
				stickerView.buttonsHidden = false;
				try {
					saveCollage(originalSticker);
				} catch (FileNotFoundException e) {
					// A FileNotFoundException from saving is reported as a disk-space message.
					Toast.makeText(StickerActivity.this,
							getResources().getString(R.string.disk_space),
							Toast.LENGTH_LONG).show();
				}
			} else {
				// With no items in the view there is nothing to save, and a message is shown
				// instead.
				Toast.makeText(this,
						getString(R.string.toast_msg_save_clicked),
						Toast.LENGTH_LONG).show();
			}

			break;
		case R.id.imageViewBrushSize:

			stickerView.setFreHandDrawMode(true);
			showBrushDialog();

			break;

		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			// The color button edits the primary color, so the picker reads "color_1".
			useColorTwo = false;
			showColorPicker();
			break;
		case R.id.imageViewUndoClick:
			// Undo and redo both switch free-hand mode on before acting on the view's drawing
			// history.
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			break;
		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			break;
		case R.id.imageViewDoneClick:
			stickerView.setFreHandDrawMode(false);
			bottomAdjustMenu.setVisibility(View.GONE);
			if (topBarFreeHand.isShown()) {
				// The regular top bar is restored only when the free-hand bar was showing.
				topBar.setVisibility(View.VISIBLE);
				topBarFreeHand.setVisibility(View.GONE);

			}

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton
					.setImageResource(R.drawable.btn_frehanddraw_normal);
			textureButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);

			break;

		default:
			break;
		}

	}
	 AdView adView = null;

	/**
	 * Order matters: the layout is inflated before any findViewById, the seek bars are bound
	 * before anything reads them, and screenSize is set before the layout callback that may map
	 * slots.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker);
		adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
		context = this;

		savingDialog = new ProgressDialog(context);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);

		cacheDir = new File(FrameResources.cacheFolder);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();

		}
		dataHelper = new DataHelper(this);

		frameId = 0;

		Bundle b = getIntent().getExtras();
		if (b != null) {

			if (b.containsKey("frame")) {
				frameId = b.getInt("frame");

			}

		}

		// templateIndex is 0 when frameId matches no known frame, which includes the default 0.
		templateIndex = findFrameIndex(frameId);

		File outFile = new File(FrameResources.tempFolder);
		if (!outFile.exists()) {
			outFile.mkdirs();
		}

		// The mode depends on whether the "frame" key is present, not on its value, so a frame
		// extra of 0 still selects frame mode.
		if (b != null) {
			if (b.containsKey("frame")) {
				frameId = b.getInt("frame");
				isFrameMode = true;
				isFreeFlow = false;
			} else {
				isFrameMode = false;
				isFreeFlow = true;
			}

		} else {
			// freeflow
			isFrameMode = false;
			isFreeFlow = true;
		}

		stickerView = (StickerView) this.findViewById(R.id.sticker);

		stickerView.setOnTapListener(this);
		stickerView.setOnButtonClickListener(this);
		adjustButton = (ImageView) findViewById(R.id.imageViewborder);
		bottomAdjustMenu = (LinearLayout) findViewById(R.id.bottom_adjust_menu_holder);

		bindSeekBars();

		addTextButton = (ImageView) findViewById(R.id.imageViewAddText);
		freehandButton = (ImageView) findViewById(R.id.imageViewDrawFreehand);

		textureButton = (ImageView) findViewById(R.id.image_view_edit);
		stickerButton = (ImageView) findViewById(R.id.imageViewSticker);
		helpButton = (ImageView) findViewById(R.id.imageViewhelplayout);
		threeDButton = (ImageView) findViewById(R.id.imageView3DOption);

		textureOptions = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);

		buildCategoryMenu();
		textureOptions.setVisibility(View.GONE);
		textureButton.setImageResource(R.drawable.btn_texture_normal);
		topBar = (LinearLayout) findViewById(R.id.layouttopBar);
		topBarFreeHand = findViewById(R.id.layouttopBarFreeHand);
		final Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay();
		screenSize = computeScreenSize(display);

		
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle(getString(R.string.please_wait));
		progressDialog.setCancelable(false);
		progressDialog.setMessage(getString(R.string.create_collage));

		final float density = getResources().getDisplayMetrics().density;

		this.density = density;

		if(com.dexati.adclient.AdManager.isAdReady(getApplication())){
			com.dexati.adclient.AdManager.showAd();
		}
		
		// The default brush uses the saved color, that color's alpha, a stroke width of 15 and the
		// default brush style.
		BrushDrawing defaultBrush = new BrushDrawing();

		defaultBrush.setColor(ColorHelper.getSavedColor(this));

		defaultBrush.setStrokeWidth(15.0f);

		defaultBrush.setStrokeWidth(15.0f);

		defaultBrush.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);

		defaultBrush.setAlpha(Color.alpha(ColorHelper.getSavedColor(this)));

		stickerView.setDrawingObject(defaultBrush);

		stickerView.invalidate();

		// The view has no size during onCreate; a global-layout callback runs once layout has
		// assigned one, which centering, rendering and slot mapping rely on.
		ViewTreeObserver vto = stickerView.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new LayoutReadyListener(
				this));

	}

	@Override
	protected void onDestroy() {
		
		if (adView != null) {
			adView.destroy();
		}

		// ImageLoader.getInstance returns a process-wide singleton, so clearing its caches and
		// stopping it affects every screen that uses it.
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();

		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// When an ad is ready, Back shows it here, then onBackPressed closes a panel or deletes
		// the temp folder and leaves.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& com.dexati.adclient.AdManager.isAdReady(getApplication())) {
			com.dexati.adclient.AdManager.showAd();

			onBackPressed();
			return true; // consume
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {

		// The banner ad is paused and resumed along with the activity.
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	public void onResume() {
		// The help icon is set selected before HelpActivity opens, so it is reset here when the
		// user comes back.
		helpButton.setImageResource(R.drawable.btn_help_normal);
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
		

	}

}
