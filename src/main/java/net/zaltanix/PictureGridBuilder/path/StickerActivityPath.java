/*
 * Hosts a collage editor built around a StickerViewPath canvas. Photos are fitted into frame
 * blocks described by PathStore.paths and by the region tables in FrameResources, and stickers,
 * text images, freehand strokes and a tiled texture background are layered on the same view.
 * onCreate reads the "type" and optional "frame" extras, which fix stickerType (103 picks the
 * shape tables, anything else the irregular ones), frameIndex and whether the editor runs framed
 * or free-flow; it then wires the toolbar and prepares the view. Toolbar taps and the view's
 * add-button and item callbacks launch picker, effects, sticker and text activities with request
 * codes, and onActivityResult routes each result back into the view or into background tasks.
 * Shared fields carry state between these steps: framePosition holds the 1-based block chosen by
 * an add button, selectedItem and currentImagePath hold the item being edited, and widthScale and
 * heightScale are written by mapRect before placeSticker reads them.
 */
package net.zaltanix.PictureGridBuilder.path;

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
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.settings.BrushSettings;
import com.km.common.DataHelper;
import com.km.common.PathStore;
import com.dexati.adclient.AdManager;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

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
import net.zaltanix.PictureGridBuilder.HelpActivity;
import net.zaltanix.PictureGridBuilder.TextArtActivity_New;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

public class StickerActivityPath extends Activity implements View.OnClickListener, DrawingObjectListener, AddButtonListener, StickerActionListener {

	Context context;
	/**
	 * Display size in pixels from getDisplaySize. It feeds mapRect, the half-screen decode bounds
	 * and the free-flow texture size, so it must be set in onCreate before createTiledBitmap runs.
	 */
	Point screenSize;
	/**
	 * The item whose image is being replaced. onActivityResult finds it in the view's image list
	 * with equals() and, in framed mode, casts it to ImageItem to read its path.
	 */
	Object selectedItem;
	/**
	 * Read by placeStickerInPath for its center point, so it must be non-null when a request 200
	 * result arrives in framed mode; that branch clears it afterwards.
	 */
	CollageItem currentCollage;
	/**
	 * Raw list of picked image paths. onActivityResult fills it from whichever picker extra is
	 * present before it starts a frame or collage task.
	 */
	ArrayList imagePaths;
	/**
	 * Path of the image being edited. openImage passes it to the effects screen as the save path,
	 * and the result handlers decode the new bitmap from it.
	 */
	String currentImagePath;
	/**
	 * Index into the FrameResources region, outline and overlay tables. It stays 0 when the
	 * launching intent has no "frame" extra.
	 */
	int frameIndex;
	/**
	 * Background texture resource picked at random in onCreate; it is also handed to the text
	 * screen so text can match the background.
	 */
	int textureResId;

	/**
	 * Pixel-per-unit factors from frame coordinates to screen coordinates. Only mapRect writes
	 * them, so any code that reads them must run after a mapRect call.
	 */
	private float widthScale, heightScale;
	/**
	 * 1-based block number set by onAddButtonClick; every table lookup subtracts 1 from it.
	 */
	private int framePosition;
	/**
	 * Set together with freeFlow in onCreate and always its opposite: true exactly when the intent
	 * carries a "frame" extra.
	 */
	private boolean hasFrame;
	private float density;

	/**
	 * Selects which saved preference showColorPicker starts from: "color_2" when true, "color_1"
	 * when false.
	 */
	boolean useSecondColor;

	int styleIndex;
	boolean freeFlow = false;
	boolean isFirstRun = true;

	/**
	 * Layout family from the "type" extra. The value 103 selects the shape tables in
	 * FrameResources; any other value selects the irregular tables.
	 */
	int stickerType;

	private ImageView addTextButton;
	private ImageView freehandButton;
	private ImageView editButton;
	private ImageView stickerButton;
	private ImageView helpButton;
	private ImageView borderButton;
	private ImageView threeDButton;

	LinearLayout borderOptions;
	View freeHandBar;

	ImageItem pendingItem;
	/**
	 * Screen points, one per add button, built by loadPaths and handed to the view;
	 * enableAddButtonInPath looks up button indices in this list.
	 */
	private ArrayList centers;

	View textureOptions;
	LinearLayout textureContainer;

	/**
	 * Request codes for the sticker and text screens; onActivityResult matches on these same
	 * constants.
	 */
	private final int stickerRequest = 130;
	private final int textRequest = 149;
	private SeekBar paddingSeekBar;

	private DrawableItem brushPanel;
	private View brushPanelView;
	RelativeLayout colorLayout;
	DataHelper dataHelper;
	private DrawingObject drawingObject;
	private BrushSettings brushSettings;
	private LinearLayout topBar;

	/**
	 * Folder for saved images, created in onCreate when missing.
	 */
	private static File outputDir;
	StickerViewPath stickerView;

	AdView adView;

	/**
	 * Non-cancelable dialog shown while an image is saved.
	 */
	ProgressDialog saveDialog;
	ProgressDialog collageProgress = null;

	// Function to return a randomly selected value from any provided array
	// @param values An array of int from which to pick from.
	// @return int Pseudo-randomly selected from supplied array.
	public static int randomElement(int[] values) {
		// values must not be empty, since nextInt(0) throws IllegalArgumentException. With four
		// entries, nextInt(4) gives 0 to 3, each equally likely.
		Random randomGen = new Random();
		return values[randomGen.nextInt(values.length)];
	}

	/**
	 * Decodes a drawable resource as RGB_565, which has no alpha channel, so transparent areas
	 * come out opaque. large=true lets the decoder scale to screen density; false keeps the stored
	 * pixel size. Any exception is swallowed and null is returned.
	 */
	Bitmap decodeResourceBitmap(int resourceId, boolean large) {
		Bitmap temp = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			if (large) {
				options.inScaled = true;
			} else {
				options.inScaled = false;
			}
			temp = BitmapFactory.decodeResource(getResources(), resourceId, options);
		} catch (Exception e) {
		}
		return temp;
	}

	/**
	 * Uses Display.getSize where it exists. When the runtime lacks that method, the
	 * NoSuchMethodError is caught and the older getWidth and getHeight supply the same numbers.
	 */
	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (java.lang.NoSuchMethodError ignore) {
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	/**
	 * Name built from the current local time to the second plus ".png". Two calls within the same
	 * second return the same name.
	 */
	public static String timestampFileName() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".png";
	}

	/**
	 * Hands the bitmap to SaveImageTask and returns at once; the write happens asynchronously.
	 */
	private void saveBitmap(Bitmap bitmapToSave) throws FileNotFoundException {
		(new SaveImageTask(this, bitmapToSave)).execute();
	}

	/**
	 * Hides depth first: every descendant is set to GONE before the group itself.
	 */
	private void hideView(View view) {
		if (view instanceof ViewGroup) { // Could be subclass
			int childCount = ((ViewGroup) view).getChildCount();
			for (int index = 0; index < childCount; index++) {
				View child = ((ViewGroup) view).getChildAt(index);
				hideView(child);
			}
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Copies through file channels in a single transferFrom of the whole source size. A missing
	 * source does nothing, and any I/O exception is swallowed, so callers get no sign of failure.
	 */
	void copyFile(File sourceFile, File destFile) {
		if (sourceFile.exists()) {
			FileChannel src = null;
			try {
				src = new FileInputStream(sourceFile).getChannel();
				FileChannel dst = new FileOutputStream(destFile).getChannel();
				if (dst != null && src != null)
					dst.transferFrom(src, 0, src.size());
				if (src != null)
					src.close();
				if (dst != null)
					dst.close();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fits a decoded photo into block framePosition. The block's center and size are read from the
	 * region table for stickerType, turned into a rectangle and mapped to the screen. The bitmap
	 * is then scaled to cover the block path's bounds, masked with that path, bound to the block,
	 * and given the current padding and 3D setting.
	 */
	void placeSticker(String path, Bitmap pieceBitmap) {
		float[][] relativePositions;
		float[][][] relativePaths;

		if (stickerType == 103) {
			relativePositions = FrameResources.getShapeRegions(frameIndex);
			relativePaths = FrameResources.getShapeOutlines(frameIndex);
		} else {
			relativePositions = FrameResources.getIrregularRegions(frameIndex);
			relativePaths = FrameResources.getIrregularOutlines(frameIndex);

		}
		Path holeShapePath = new Path();

		// Position the image within bounds of image region
		float pointX = relativePositions[framePosition - 1][0];
		float pointY = relativePositions[framePosition - 1][1];

		float regionWidth = relativePositions[framePosition - 1][2];
		float regionHeight = relativePositions[framePosition - 1][3];

		// Region rows are stored as center x, center y, width, height. For example, center (200,
		// 150) with size 100 by 60 becomes left 150, top 120, right 250, bottom 180.
		RectF imageRegion = new RectF(pointX - regionWidth / 2, pointY - regionHeight / 2, pointX + regionWidth / 2, pointY + regionHeight / 2);

		// mapRect must run before the outline loop below, because that loop reads the widthScale
		// and heightScale values mapRect stores.
		RectF region = mapRect(screenSize, imageRegion);
		float[][] sizeArray = relativePaths[framePosition - 1];

		boolean first = true;
		for (int i = 0; i < sizeArray.length; i++) {
			if (first) {
				if (first == false) {
					first = true;
				} else {
					first = false;
				}
				holeShapePath.moveTo(sizeArray[i][0] * widthScale + stickerView.bitmapRect.left, sizeArray[i][1] * heightScale + stickerView.bitmapRect.top);
			} else {
				holeShapePath.lineTo(sizeArray[i][0] * widthScale + stickerView.bitmapRect.left, sizeArray[i][1] * heightScale + stickerView.bitmapRect.top);
			}

		}

		Resources res = getResources();
		// The path comes from the view's block list by 0-based index, so it matches the block that
		// assignBlock receives below.
		Path copy = this.getPath(framePosition - 1);
		ImageItem newImageItem = new ImageItem(pieceBitmap, res);
		RectF boundsF = new RectF();
		copy.computeBounds(boundsF, true);

		// Cover scaling: first match the width, and switch to matching the height if the scaled
		// height would fall short. Bounds 400x300 with a 200x200 bitmap give 2.0 (height 400
		// covers 300); a 200x100 bitmap gives 2.0 then 200 < 300, so 3.0, making it 600x300.
		float scaleFactor = boundsF.width() / pieceBitmap.getWidth();
		int height = pieceBitmap.getHeight();
		if (height * scaleFactor < boundsF.height()) {
			scaleFactor = boundsF.height() / pieceBitmap.getHeight();
		}
		newImageItem.setScaleX(scaleFactor);
		newImageItem.setScaleY(scaleFactor);
		newImageItem.setRegion(imageRegion);
		newImageItem.setMappedRegion(region);
		newImageItem.setImagePath(path);
		newImageItem.setFlippedHorizontally(false);
		stickerView.addImage(newImageItem);
		// The mask is added after addImage and before assignBlock, so the block is assigned once
		// image and mask are both in place.
		stickerView.addMaskWithPath(getBaseContext(), boundsF, copy);
		stickerView.assignBlock(framePosition - 1);

		// Seekbar progress is read as a percentage taken away from full size: progress 0 gives
		// 1.0, and progress 25 gives 0.75.
		float blockPadding = 1 - paddingSeekBar.getProgress() / 100f;
		stickerView.setBlockPadding(blockPadding);
		newImageItem.setBlockPadding(blockPadding);
		newImageItem.set3DEnabled(stickerView.is3DEnabled());
	}

	/**
	 * Replaces the image inside the tapped block. The block path is turned into a Region, and if
	 * the current collage item's center lies inside it, pendingItem is removed and a new item
	 * decoded from path is added in its place. The new item is scaled to cover the path bounds,
	 * masked with the path and bound to the block at the path's position in PathStore.paths.
	 */
	private void placeStickerInPath(String path, Path selectedPath, Object pendingItem) {
		float[][] relativePositions;
		float[][][] relativePaths;

		if (stickerType == 103) {
			relativePositions = FrameResources.getShapeRegions(frameIndex);
			relativePaths = FrameResources.getShapeOutlines(frameIndex);
		} else {
			relativePositions = FrameResources.getIrregularRegions(frameIndex);
			relativePaths = FrameResources.getIrregularOutlines(frameIndex);

		}

		// Position the image within bounds of image region
		float pointX = relativePositions[framePosition - 1][0];
		float pointY = relativePositions[framePosition - 1][1];

		float regionWidth = relativePositions[framePosition - 1][2];
		float regionHeight = relativePositions[framePosition - 1][3];

		RectF imageRegion = new RectF(pointX - regionWidth / 2, pointY - regionHeight / 2, pointX + regionWidth / 2, pointY + regionHeight / 2);
		// Decoding is bounded by half the screen in each direction, which limits memory for large
		// photos.
		Bitmap pieceBitmap = BitmapLoader.decodeScaled(this, path, screenSize.x / 2, screenSize.y / 2);

		RectF region = mapRect(screenSize, imageRegion);
		float[][] sizeArray = relativePaths[framePosition - 1];

		Region regionClip = new Region();
		RectF rectF = new RectF();
		selectedPath.computeBounds(rectF, true);
		// Region.setPath needs a clip region; the path's own bounds, truncated to whole pixels,
		// are used so the region equals the path's filled area.
		regionClip.setPath(selectedPath, new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));
		for (int index = 0; index < relativePositions.length; index++) {
			// currentCollage must be set here. If its center lies outside the path, nothing is
			// added and pendingItem stays in the view.
			if (!regionClip.contains((int) currentCollage.getCenterX(), (int) currentCollage.getCenterY())) {
				continue;
			}
			Resources res = getResources();
			// The old item is removed before the new one is added, so the block never holds two
			// images.
			stickerView.removeItem(pendingItem);
			ImageItem newImageItem = new ImageItem(pieceBitmap, res);
			newImageItem.setRegion(rectF);
			newImageItem.setImagePath(path);
			newImageItem.setFlippedHorizontally(false);
			stickerView.addImage(newImageItem);
			float scaleFactor = rectF.width() / pieceBitmap.getWidth();
			int height = pieceBitmap.getHeight();
			if (height * scaleFactor < rectF.height()) {
				scaleFactor = rectF.height() / pieceBitmap.getHeight();
			}
			newImageItem.setScaleX(scaleFactor);
			newImageItem.setScaleY(scaleFactor);
			stickerView.addMaskWithPath(getBaseContext(), rectF, selectedPath);
			// The block index is the path's position in PathStore.paths. This links the new image
			// to that block.
			stickerView.assignBlock(PathStore.paths.indexOf(selectedPath));
			break;
		}
	}

	/**
	 * Loads each sticker path synchronously on the calling thread through the shared ImageLoader
	 * and skips paths that give no bitmap. Each sticker is centered on the view: a 200-pixel-wide
	 * bitmap in a 1080-pixel view starts at x 440. The view is redrawn once after all stickers are
	 * added.
	 */
	private void addStickers(ArrayList pathList) {
		if (pathList != null) {
			for (int index = 0; index < pathList.size(); index++) {
				Bitmap bitmap = ImageLoader.getInstance().loadImageSync((String) pathList.get(index));
				if (bitmap != null) {
					ImageItem newImageItem = new ImageItem(bitmap, getResources());
					stickerView.addImage(newImageItem);
					newImageItem.setSticker(true);
					newImageItem.setSelected(false);
					int xPoint = stickerView.getWidth() / 2 - bitmap.getWidth() / 2;
					int yPoint = stickerView.getHeight() / 2 - bitmap.getHeight() / 2;
					int[] position = { xPoint, yPoint };
					stickerView.positionImage(this, true, position);
				}
			}
			stickerView.invalidate();
		}
	}

	// Shows again the add button that lies inside the given path
	void enableAddButtonInPath(CollageItem collageItem, Path path) {
		if (stickerType == 103) {
			FrameResources.getShapeRegions(frameIndex);
		} else {
			FrameResources.getIrregularRegions(frameIndex);
		}
		Region region = new Region();
		RectF bounds = new RectF();
		path.computeBounds(bounds, true);
		region.setPath(path, new Region((int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom));
		for (int index = 0; index < centers.size(); index++) {
			if (region.contains((int) ((PointF) centers.get(index)).x, (int) ((PointF) centers.get(index)).y)) {
				stickerView.enableAddButton(index);
				break;
			}
		}
	}

	// Find the original image file in the same folder as the given one
	File getOriginalFile(String compressedFileName) {
		File originalFile = null;
		int index = 0;
		if (new File(compressedFileName).getParentFile().exists()) {
			File[] dirFiles = new File(compressedFileName).getParentFile().listFiles();
			for (index = 0; index < dirFiles.length; index++) {
				if (dirFiles[index].getName().contains("image_original")) {
					originalFile = dirFiles[index].getAbsoluteFile();
					break;
				}
			}

		}
		return originalFile;
	}

	/**
	 * Mirror of hideView: makes every descendant visible, then the group.
	 */
	private void showView(View view) {
		if (view instanceof ViewGroup) { // Could be subclass
			int childCount = ((ViewGroup) view).getChildCount();
			for (int index = 0; index < childCount; index++) {
				View child = ((ViewGroup) view).getChildAt(index);
				showView(child);
			}
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Index is 0-based into the view's block list.
	 */
	private Path getPath(int index) {
		return stickerView.getBlockPath(index);
	}

	/**
	 * Opens the effects screen with request code 200, passing the free-flow flag, the source path,
	 * and currentImagePath as the place to save the result. onActivityResult case 200 reads the
	 * edited image back from currentImagePath.
	 */
	void openImage(String path) {
		Intent intent = new Intent();
		intent.putExtra("isFreeFlow", freeFlow);
		intent.putExtra("inputpath", path);
		intent.putExtra("savepath", currentImagePath);
		intent.setClass(StickerActivityPath.this, EffectsActivity.class);
		startActivityForResult(intent, 200);
	}

	/**
	 * Builds the add buttons for the current frame. Each region center from the frame's table is
	 * mapped to screen coordinates, matched against the block paths to fill centers, and handed to
	 * the view. The frame is then set, and rebuildImages refits the existing photos into the
	 * blocks.
	 */
	final void loadPaths() {
		stickerView.setPathList(PathStore.paths);
		float[][] relativePositions;
		if (stickerType == 103) {
			relativePositions = FrameResources.getShapeRegions(frameIndex);
		} else {
			relativePositions = FrameResources.getIrregularRegions(frameIndex);

		}
		// One mapped point per region row, in table order; a null table leaves the list empty.
		ArrayList<PointF> addButtonPointList = new ArrayList<PointF>();

		if (relativePositions != null) {
			for (int i = 0; i < relativePositions.length; i++) {
				float pointX = relativePositions[i][0];
				float pointY = relativePositions[i][1];
				PointF posF = new PointF();
				posF = stickerView.mapPoint(screenSize, pointX, pointY);
				addButtonPointList.add(posF);

			}
		}

		// For each point i and path j, point j is added when path j's region contains point i.
		// PathStore.paths must hold at least as many paths as there are points, since it is
		// indexed by the same j. When each path contains only its own center, centers ends up
		// equal to the mapped points in order.
		centers = new ArrayList();
		for (int i = 0; i < addButtonPointList.size(); i++) {

			for (int j = 0; j < addButtonPointList.size(); j++) {
				Region rgn = new Region();
				RectF rectF = new RectF();
				PathStore.paths.get(j).computeBounds(rectF, true);
				rgn.setPath(PathStore.paths.get(j), new Region((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

				if (rgn.contains((int) addButtonPointList.get(i).x, (int) addButtonPointList.get(i).y)) {

					centers.add(addButtonPointList.get(j));
					continue;
				}
			}
		}
		stickerView.setAddButtonList(centers);
		stickerView.setFrame(frameIndex);
		rebuildImages();
	}

	/**
	 * Decodes the file at full size and adds it as a sticker centered on the view. A file that
	 * does not decode is ignored.
	 */
	private void addStickerFromFile(String path) {
		Log.e("jdoe", "stickerSelect " + path);
		Bitmap bmp = BitmapFactory.decodeFile(path);
		if (bmp != null) {
			ImageItem newImageItem = new ImageItem(bmp, getResources());
			stickerView.addImage(newImageItem);
			newImageItem.setSelected(false);
			newImageItem.setSticker(true);
			int xPoint = stickerView.getWidth() / 2 - bmp.getWidth() / 2;
			int yPoint = stickerView.getHeight() / 2 - bmp.getHeight() / 2;
			int[] position = { xPoint, yPoint };
			stickerView.positionImage(this, true, position);
			stickerView.invalidate();
		}
	}

	/**
	 * Rebuilds the view's images against the current block paths. A snapshot of the old items is
	 * taken before clearImages so the loops read items that clearing the view cannot change.
	 */
	private void rebuildImages() {
		List regtangleImageList = new ArrayList(stickerView.getImages());
		int totalImages = regtangleImageList.size();
		stickerView.clearImages();
		if (PathStore.paths != null) {
			if (PathStore.paths.size() > 0) {
				int p = 0;
				// In-frame items are refitted to the paths in order, and p advances only when one
				// is placed. The loop stops when either the paths or the items run out. With items
				// [sticker, framed A, framed B] and one path, A goes to path 0 and B is not
				// re-added.
				for (int cnt = 0; p < PathStore.paths.size() && totalImages > cnt; cnt++) {
					if (regtangleImageList.get(cnt) instanceof ImageItem) {
						ImageItem imageItem = (ImageItem) regtangleImageList.get(cnt);
						Resources res = getResources();
						if (imageItem.isInFrame()) {
							Bitmap bitmapImage = imageItem.getBitmap();
							ImageItem uniImageItem = new ImageItem(bitmapImage, res);
							uniImageItem.setImagePath(imageItem.getImagePath());
							RectF boundsF = new RectF();
							PathStore.paths.get(p).computeBounds(boundsF, true);
							// Same cover scaling as placeSticker: match the path bounds' width,
							// then switch to the height if the width match leaves the height
							// short.
							float scaleFactor = boundsF.width() / bitmapImage.getWidth();
							int height = bitmapImage.getHeight();
							if (height * scaleFactor < boundsF.height()) {
								scaleFactor = boundsF.height() / bitmapImage.getHeight();
							}
							uniImageItem.setScaleX(scaleFactor);
							uniImageItem.setScaleY(scaleFactor);
							uniImageItem.setFlippedHorizontally(false);
							uniImageItem.setInFrame(true);
							stickerView.addImage(uniImageItem);
							RectF boundsF1 = new RectF();
							PathStore.paths.get(p).computeBounds(boundsF1, true);
							// This rebuild uses the plain rectangular mask from the path bounds,
							// not addMaskWithPath.
							stickerView.addMask(getBaseContext(), boundsF1);
							stickerView.assignBlock(p);
							p++;
						}
					}
				}
			}
		}
		stickerView.invalidate();
		// Second pass: stickers and text items are re-added as new items. Each is positioned with
		// the view's center as its position; unlike addStickers, half the bitmap size is not
		// subtracted.
		for (int q = 0; q < totalImages; q++) {
			if (regtangleImageList.get(q) instanceof ImageItem) {
				ImageItem imageItem = (ImageItem) regtangleImageList.get(q);

				if (imageItem.isSticker()) {
					ImageItem newImageItem = new ImageItem(imageItem.getBitmap(), getResources());
					stickerView.addImage(newImageItem);
					newImageItem.setSelected(false);
					newImageItem.setSticker(true);
					int xPoint = stickerView.getWidth() / 2;
					int yPoint = stickerView.getHeight() / 2;
					int[] position = { xPoint, yPoint };
					stickerView.positionImage(this, true, position);
					stickerView.invalidate();
				} else if (imageItem.isText()) {
					ImageItem newImageItem = new ImageItem(imageItem.getBitmap(), getResources());
					stickerView.addImage(newImageItem);
					newImageItem.setSelected(false);
					newImageItem.setText(true);
					int xPoint = stickerView.getWidth() / 2;
					int yPoint = stickerView.getHeight() / 2;
					int[] position = { xPoint, yPoint };
					stickerView.positionImage(this, true, position);
					stickerView.invalidate();
				}
			}
		}
	}

	/**
	 * Request code 100; the result is handled in onActivityResult case 100.
	 */
	private void openImagePicker() {
		Intent intent = new Intent(this, ImagePickerActivity.class);
		startActivityForResult(intent, 100);
	}

	/**
	 * Renders the whole sticker view into a new ARGB_8888 bitmap of the view's size. The view must
	 * have been laid out, because a zero width or height makes createBitmap throw.
	 */
	private Bitmap captureCanvas() {
		Bitmap b = Bitmap.createBitmap(stickerView.getWidth(), stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		stickerView.draw(c);
		return b;
	}

	/**
	 * Adds one tappable tile per entry in FrameResources.TEXTURES. Each tile gets the id 1000 plus
	 * its index, so the third texture's tile has id 1002.
	 */
	private void setupCategories() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		for (int index = 0; index < FrameResources.TEXTURES.length; index++) {
			RelativeLayout container = (RelativeLayout) inflater.inflate(R.layout.layout_category, null);
			container.setId(1000 + index);
			container.setOnClickListener(new TextureClickListener(this));
			ImageView background = (ImageView) container.findViewById(R.id.imageViewCategoryIcon);
			background.setBackgroundResource(FrameResources.TEXTURES[index]);
			textureContainer.addView(container);
		}
	}

	/**
	 * Shows a list dialog of cut options; PathPickListener receives the chosen item.
	 */
	final void showCutOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.cut_option));
		Resources resources = getResources();
		String[] items = resources.getStringArray(R.array.CutpasteEdited);
		builder.setItems(items, new PathPickListener(this));
		builder.show();
	}

	/**
	 * Shows a list dialog of edit options; ImageLoadClickListener receives the chosen item.
	 */
	final void showEditOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.edit_option);
		Resources resources = getResources();
		String[] items = resources.getStringArray(R.array.EditOptoin);
		builder.setItems(items, new ImageLoadClickListener(this));
		builder.show();
	}

	/**
	 * The padding seekbar is kept in a field because placeSticker reads its progress. The zoom
	 * seekbar is used only through its listener.
	 */
	private void setupSeekBars() {
		paddingSeekBar = (SeekBar) findViewById(R.id.seekbar_adjust_padding);
		paddingSeekBar.setOnSeekBarChangeListener(new BlockPaddingSeekListener(this));

		((SeekBar) findViewById(R.id.seekbar_adjust_zoom)).setOnSeekBarChangeListener(new ScaleSeekListener(this));
	}

	/**
	 * Returns the position of frame in the shape or irregular frame list, chosen by stickerType. A
	 * frame not found gives 0, the same result as the first entry.
	 */
	public int findStyleIndex(int frame) {
		if (this.stickerType == 103) {
			for (int index = 0; index < FrameResources.SHAPE_FRAMES.length; index++) {
				if (FrameResources.SHAPE_FRAMES[index] == frame) {
					return index;
				}
			}
		} else {
			for (int index = 0; index < FrameResources.IRREGULAR_FRAMES.length; index++) {
				if (FrameResources.IRREGULAR_FRAMES[index] == frame) {
					return index;
				}
			}
		}
		return 0;
	}

	/**
	 * Maps a rectangle in frame-bitmap coordinates to screen coordinates. The space left after
	 * removing bitmapRect's left and top margin from both sides is divided by the bitmap size.
	 * With a 1080x1920 screen, left 40, top 160 and a 500x800 bitmap, both scales are 2.0, so a
	 * left edge of 100 maps to 100*2+40 = 240. It also stores the scales in widthScale and
	 * heightScale.
	 */
	public RectF mapRect(Point screenSize, RectF regtangle) {
		RectF newRectF = new RectF();

		Bitmap stickerBitmap = stickerView.getBitmap();

		float pointX = screenSize.x;
		float pointY = screenSize.y;

		int bitmapHeight = stickerBitmap.getHeight();
		int bitmapWidth = stickerBitmap.getWidth();
		// Cast to int, so fractional pixels of the available area are dropped before the scale is
		// computed.
		int adjustedHeight = (int) (pointY - stickerView.bitmapRect.top * 2);
		int adjustedWidth = (int) (pointX - stickerView.bitmapRect.left * 2);

		float scaleW = (adjustedWidth * 1.0f / bitmapWidth) * 1.0f;
		float scaleH = (adjustedHeight * 1.0f / bitmapHeight) * 1.0f;

		widthScale = scaleW;
		heightScale = scaleH;

		// Map the actual coordinates to the adjusted image size
		float left = regtangle.left;
		float top = regtangle.top;
		float right = regtangle.right;
		float bottom = regtangle.bottom;

		left = left * scaleW + stickerView.bitmapRect.left;
		right = right * scaleW + stickerView.bitmapRect.left;
		top = top * scaleH + stickerView.bitmapRect.top;
		bottom = bottom * scaleH + stickerView.bitmapRect.top;

		newRectF.set(left, top, right, bottom);
		return newRectF;
	}

	/**
	 * position is stored as the 1-based block to fill. Freehand mode and the tool panels are
	 * turned off and the toolbar icons reset, then the image picker opens; its result arrives in
	 * onActivityResult case 100.
	 */
	@Override
	public void onAddButtonClick(int index, int position) {
		framePosition = position;
		freeHandBar.setVisibility(View.GONE);
		textureOptions.setVisibility(View.GONE);
		stickerView.setFreHandDrawMode(false);
		addTextButton.setImageResource(R.drawable.btn_addtext_normal);
		freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
		editButton.setImageResource(R.drawable.btn_texture_normal);
		stickerButton.setImageResource(R.drawable.btn_stickers_normal);
		helpButton.setImageResource(R.drawable.btn_help_normal);
		openImagePicker();
	}

	/**
	 * Deletes children before their directory, because File.delete fails on a directory that is
	 * not empty.
	 */
	void deleteRecursive(File fileOrDirectory) {
		if (fileOrDirectory.isDirectory()) for (File child : fileOrDirectory.listFiles())
			deleteRecursive(child);

		fileOrDirectory.delete();

	}

	/**
	 * Keeps the changed brush and copies its size, color and opacity into a fresh BrushSettings.
	 * The next DrawableItem that toggleBrushPanel creates receives these settings. Spacing passes
	 * through an int cast before it is written back, so 2.7 becomes 2.
	 */
	@Override
	public void onDrawingObjectChanged(Object drawingObject) {

		if (drawingObject != null) {
			stickerView.setDrawingObject(drawingObject);
			this.drawingObject = ((DrawingObject) drawingObject);

			int size = this.drawingObject.getSize();
			int color = this.drawingObject.getColor();
			int opacity = this.drawingObject.getOpacity();
			int blur = (int) this.drawingObject.getSpacing();
			int flow = this.drawingObject.getDensity();
			this.brushSettings = new BrushSettings();
			this.brushSettings.setSize(size);
			this.brushSettings.setColor(color);
			this.brushSettings.setOpacity(opacity);
			this.drawingObject.setSpacing(blur);
			this.drawingObject.setDensity(flow);
		}
	}

	/**
	 * Opens an options dialog for a tapped item; a null item is ignored. Photo items get the
	 * framed or unframed option list depending on hasFrame, along with their block path. Stickers
	 * and anything that is not an ImageItem get the delete list.
	 */
	@Override
	public void onItemAction(Object imagePiece, CollageItem collageGridItem, int position) {
		if (imagePiece == null) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.option));
		if (imagePiece instanceof ImageItem && !((ImageItem) imagePiece).isSticker()) {
			final Path selectedPath = ((ImageItem) imagePiece).getPath();
			builder.setItems(hasFrame ? getResources().getStringArray(R.array.Options) : getResources().getStringArray(R.array.Options2),
			        new ImageOptionsClickListener(this, collageGridItem, imagePiece, selectedPath));

		} else {
			builder.setItems(R.array.Options1, new StickerDeleteClickListener(this, imagePiece));
		}
		builder.create().show();
	}

	/**
	 * Fills a new bitmap with the drawable repeated on both axes. Framed mode sizes it to the
	 * view's frame bitmap; free-flow sizes it to the screen. The resource must decode to a
	 * BitmapDrawable, or the cast throws.
	 */
	protected Bitmap createTiledBitmap(int backgroundResId) {
		Rect rectangle;
		if (!freeFlow) {
			Bitmap image = stickerView.getBitmap();
			rectangle = new Rect(0, 0, image.getWidth(), image.getHeight());
		} else {
			rectangle = new Rect(0, 0, screenSize.x, screenSize.y);
		}
		Drawable drawable = getResources().getDrawable(backgroundResId);
		BitmapDrawable bitmapDrawable = ((BitmapDrawable) drawable);
		bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Bitmap b = Bitmap.createBitmap(rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(b);
		drawable.setBounds(rectangle);
		drawable.draw(c);
		return b;
	}

	/**
	 * Opens the color picker starting at the saved first or second color, with white as the
	 * default. OK goes to ColorPickerClickListener with the preferences, and Cancel to
	 * DismissClickListener.
	 */
	public void showColorPicker() {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		int color = Color.WHITE;
		if (useSecondColor) {
			color = sharedPreferences.getInt("color_2", Color.WHITE);
		} else {
			color = sharedPreferences.getInt("color_1", Color.WHITE);
		}
		ColorPickerDialog colorPicker = new ColorPickerDialog(this, color);
		colorPicker.setTitle(getString(R.string.pick_color));
		colorPicker.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new ColorPickerClickListener(this, sharedPreferences, colorPicker));
		colorPicker.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DismissClickListener(this));
		colorPicker.show();
	}

	public void toggleBrushPanel() {
		// A new panel is built from the saved color and the current brushSettings on every call.
		// Showing it attaches its view to the colorRelative layout and stores that layout in
		// colorLayout, which onBackPressed later uses to detach the view.
		brushPanel = new DrawableItem(this, ColorHelper.getSavedColor(this), true, new DrawListener(this), this, brushSettings);
		if (brushPanel.isShowing()) {
			colorLayout.removeView(brushPanelView);
			brushPanel.dismiss();
		} else {
			brushPanelView = brushPanel.getView();
			colorLayout = (RelativeLayout) findViewById(R.id.colorRelative);
			colorLayout.addView(brushPanelView);
			brushPanel.show();
			colorLayout.setClickable(true);
		}
	}

	/**
	 * Routes each finished child screen by request code. Any exception inside is caught and
	 * printed, so a null data Intent in the branches that read it without a check is logged rather
	 * than thrown.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {

			if (resultCode == Activity.RESULT_OK) {
				switch (requestCode) {
				case 200:
					// bitmapChanged only decides whether a warning is logged; the image is
					// reloaded in both cases.
					boolean bitmapChanged = true;
					if (data != null && data.getExtras() != null) {
						bitmapChanged = data.getExtras().getBoolean("bitmapchanged");
					}
					if (!bitmapChanged) {
						Log.w("AppLog", "User did not modify the image, but just clicked on 'Done' button");
					}

					int screenWidth;
					int screenHeight;
					// Free-flow images are decoded within 300x300; framed images within half the
					// screen. These bounds are used only by the free-flow branch below.
					if (freeFlow) {
						screenWidth = screenHeight = 300;
					} else {
						screenWidth = screenSize.x / 2;
						screenHeight = screenSize.y / 2;
					}
					if (!freeFlow) {
						// Framed mode rebuilds the item inside its own block path, then clears
						// currentImagePath and currentCollage so a later result cannot reuse them.
						Path copy = ((ImageItem) selectedItem).getPath();
						placeStickerInPath(currentImagePath, copy, selectedItem);
						stickerView.invalidate();
						currentImagePath = null;
						currentCollage = null;
					} else {
						// Free-flow mode keeps the same item, swaps in the new bitmap, and resets
						// its selection and both flips so the new image starts unflipped.
						Bitmap newImage = BitmapLoader.decodeScaled(this, currentImagePath, screenWidth, screenHeight);
						List imagePieceList = stickerView.getImages();
						for (Object imagePiece : imagePieceList) {
							if (imagePiece.equals(selectedItem)) {
								((ImageItem) imagePiece).setBitmap(newImage);
								((ImageItem) imagePiece).setSelected(false);
								((ImageItem) imagePiece).setFlippedHorizontally(false);
								((ImageItem) imagePiece).setFlippedVertically(false);
								((ImageItem) imagePiece).updateDrawable(getResources());
								((ImageItem) imagePiece).setImagePath(currentImagePath);
							}
						}
					}
					break;
				case 100:
					if (resultCode == RESULT_OK) {
						if (data != null) {
							// Framed mode takes the single "path" extra, or failing that the first
							// entry of "image_list", and loads it with LoadFrameTask. Without a
							// frame, the extras are tried in the order "list", "path",
							// "image_list", and the first one present starts CollageCreateTask.
							if (hasFrame) {

								String path = data.getStringExtra("path");
								if (path == null) {
									imagePaths = data.getStringArrayListExtra("image_list");
									if (imagePaths != null) {
										path = (String) imagePaths.get(0);
									}
								}

								if (path != null) {
									(new LoadFrameTask(this)).execute(new String[] { path });
								}

								return;
							}
							imagePaths = (ArrayList) data.getSerializableExtra("list");
							if (imagePaths != null) {
								(new CollageCreateTask(this)).execute();
								return;
							}
							imagePaths = new ArrayList();
							String path = data.getStringExtra("path");
							if (path != null) {
								imagePaths.add(path);
								if (imagePaths != null) {
									(new CollageCreateTask(this)).execute();
								}

								return;
							}
							imagePaths = data.getStringArrayListExtra("image_list");
							if (imagePaths != null) {
								(new CollageCreateTask(this)).execute();
								return;
							}
						}
						return;
					}
					break;
				case 10:
					// Same decode bounds as case 200: 300x300 in free-flow mode, half the screen
					// otherwise. The result replaces the bitmap of the item equal to selectedItem.
					int width = freeFlow ? 300 : screenSize.x / 2;
					int height = freeFlow ? 300 : screenSize.y / 2;
					Bitmap bitmap = BitmapLoader.decodeScaled(this, currentImagePath, width, height);
					List imagePieceList = stickerView.getImages();
					for (Object item : imagePieceList) {
						if (item.equals(selectedItem)) {
							((ImageItem) item).setBitmap(bitmap);
							((ImageItem) item).setSelected(false);
							((ImageItem) item).setFlippedHorizontally(false);
							((ImageItem) item).setFlippedVertically(false);
							((ImageItem) item).updateDrawable(getResources());
							((ImageItem) item).setImagePath(currentImagePath);
						}
					}
					stickerView.invalidate();
					break;
				case 0:
					// Reads the "list" extra without a null check; a missing data Intent ends in
					// the catch below.
					imagePaths = (ArrayList) data.getSerializableExtra("list");
					(new CollageCreateTask(this)).execute();
					break;
				case textRequest:
					if (resultCode == RESULT_OK) {
						if (data != null) {
							// The text screen returns the path of a rendered text image, which is
							// added as a sticker item.
							String imgPath = data.getStringExtra("textimgurl");
							if (imgPath != null) {
								addStickerFromFile(imgPath);
							}
						}
					}
					break;

				case stickerRequest:
					// Adds every returned sticker path, then resets the sticker button icon.
					ArrayList<String> pathList = data.getStringArrayListExtra("StickerpathList");
					addStickers(pathList);
					stickerButton.setImageResource(R.drawable.btn_stickers_normal);
					break;
				default:
					break;
				}
			} else {
				// Cancelled or failed children reset the text and sticker icons and mark this
				// activity's own result as cancelled.
				setResult(RESULT_CANCELED);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back closes one thing per press, in a fixed order: the brush panel, then the freehand bar,
	 * then the texture panel, then the border panel. Only when none is open is the temp folder
	 * deleted recursively and the activity finished.
	 */
	@Override
	public void onBackPressed() {
		addTextButton.setImageResource(R.drawable.btn_addtext_normal);
		editButton.setImageResource(R.drawable.btn_texture_normal);
		stickerButton.setImageResource(R.drawable.btn_stickers_normal);
		helpButton.setImageResource(R.drawable.btn_help_normal);
		borderButton.setImageResource(R.drawable.btn_adjust_normal);
		if (brushPanel != null && brushPanel.isShowing()) {
			colorLayout.removeView(brushPanelView);
			colorLayout.setClickable(false);
			brushPanel.dismiss();
			return;
		}
		if (freeHandBar.isShown()) {
			stickerView.setFreHandDrawMode(false);
			freeHandBar.setVisibility(View.GONE);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			return;
		} else if (textureOptions.isShown()) {
			textureOptions.setVisibility(View.GONE);
			return;
		} else if (borderOptions.isShown()) {
			borderOptions.setVisibility(View.GONE);
			return;
		}
		deleteRecursive(new File(FrameResources.TEMP_DIR));
		finish();
	}

	/**
	 * Scans every pixel column by column with getPixel and tracks the smallest and largest x and y
	 * of content. Only a pixel equal to Color.TRANSPARENT (value 0) counts as empty, so a pixel
	 * with alpha 0 but nonzero RGB counts as content.
	 */
	Bitmap cropToContent(Bitmap bitmap) {
		int firstX = bitmap.getWidth();
		int firstY = bitmap.getHeight();
		int lastX = 0, lastY = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				if (bitmap.getPixel(x, y) != Color.TRANSPARENT) {
					if (firstY > y) {
						firstY = y;
					}
					if (lastY < y) {
						lastY = y;
					}
					if (firstX > x) {
						firstX = x;
					}
					if (lastX < x) {
						lastX = x;
					}
				}
			}
		}

		// Width and height are last minus first plus one. For example, content in columns 10 to 59
		// gives a width of 50. With no content the input bitmap is returned as is.
		int outWidth = lastX - firstX + 1;
		// With no content, firstX stays at the width and lastX at 0. For a width of 100 that gives
		// 0 - 100 + 1 = -99, which fails the check below.
		int outHeight = lastY - firstY + 1;
		if (outWidth > 0 && outHeight > 0) {
			return Bitmap.createBitmap(bitmap, firstX, firstY, outWidth, outHeight);
		} else {
			return bitmap;
		}
	}

	/**
	 * Dispatches toolbar and freehand-bar taps by view id. Each tool case turns off or sets
	 * freehand mode and resets the toolbar icons so only the active tool shows as selected. Cases
	 * that open another screen pass request codes that onActivityResult handles.
	 */
	@Override
	public void onClick(final View view) {

		int id = view.getId();

		switch (id) {
		case R.id.imageViewSticker:
			stickerView.setFreHandDrawMode(false);
			textureOptions.clearAnimation();
			textureOptions.setVisibility(View.GONE);
			freeHandBar.setVisibility(View.GONE);
			borderOptions.setVisibility(View.GONE);

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_selected);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			// Request 130; the chosen sticker paths come back in the "StickerpathList" extra.
			final Intent intent = new Intent(StickerActivityPath.this, StickerCategoryActivity.class);
			startActivityForResult(intent, stickerRequest);
			break;
		case R.id.imageViewAddText:
			freeHandBar.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);

			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);

			addTextButton.setImageResource(R.drawable.btn_addtext_selected);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);

			Intent textIntent = new Intent(StickerActivityPath.this, TextArtActivity_New.class);
			// The text screen gets the current texture, and its rendered image path comes back
			// under request 149.
			textIntent.putExtra("IS_LIST_ITEM_SELECTED", false);
			textIntent.putExtra("selectedTextureResId", textureResId);
			startActivityForResult(textIntent, textRequest);

			break;
		case R.id.imageViewDrawFreehand:
			textureOptions.setVisibility(View.GONE);
			// Hides the freehand bar when it is showing. Otherwise it opens the brush panel and
			// shows the bar. Freehand mode then follows the bar's visibility.
			if (freeHandBar.isShown()) {
				freeHandBar.setVisibility(View.GONE);
				freeHandBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				editButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			} else {
				toggleBrushPanel();
				freeHandBar.setVisibility(View.VISIBLE);
				freeHandBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_selected);
				editButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			}
			stickerView.setFreHandDrawMode(freeHandBar.getVisibility() == View.VISIBLE);
			break;
		case R.id.image_view_edit:

			stickerView.setFreHandDrawMode(false);
			freeHandBar.setVisibility(View.GONE);
			if (textureOptions.isShown()) {
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
				// Hiding is animated, and PanelAnimationListener receives the animation's events;
				// the panel is not set to GONE here.
				animation.setAnimationListener(new PanelAnimationListener(this));
				textureOptions.startAnimation(animation);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				editButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			} else {
				textureOptions.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				// Children are made visible again before the panel appears, undoing any earlier
				// hideView on the tiles.
				showView(textureContainer);
				textureOptions.setVisibility(View.VISIBLE);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				editButton.setImageResource(R.drawable.btn_texture_selected);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				helpButton.setImageResource(R.drawable.btn_help_normal);
			}
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			borderOptions.setVisibility(View.GONE);
			break;
		case R.id.imageViewborder:
			freeHandBar.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);

			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_selected);

			if (borderOptions.isShown()) {
				Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grid_collage_top_to_bottom_anim);
				// As with textures, hiding the border panel is left to the animation and
				// FadeOutAnimationListener.
				animation.setAnimationListener(new FadeOutAnimationListener(this));
				borderOptions.startAnimation(animation);
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				editButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_normal);
			} else {
				freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				editButton.setImageResource(R.drawable.btn_texture_normal);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				borderButton.setImageResource(R.drawable.btn_adjust_selected);
				borderOptions.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.grid_collage_bottom_to_up_anim));
				borderOptions.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.imageView3DOption:
			// Toggles 3D on the view. placeSticker copies the current setting into each new item,
			// so items placed earlier keep their own setting.
			if (stickerView.is3DEnabled()) {
				stickerView.set3DEnabled(false);
				threeDButton.setImageResource(R.drawable.btn_3d_normal);
			} else {
				stickerView.set3DEnabled(true);
				threeDButton.setImageResource(R.drawable.btn_3d_selected);
			}
			break;
		case R.id.imageViewhelplayout:
			freeHandBar.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			borderOptions.setVisibility(View.GONE);
			stickerView.setFreHandDrawMode(false);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_selected);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			final Intent help = new Intent(StickerActivityPath.this, HelpActivity.class);
			startActivity(help);
			break;
		case R.id.image_view_save:
			freeHandBar.setVisibility(View.GONE);
			textureOptions.setVisibility(View.GONE);
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			borderButton.setImageResource(R.drawable.btn_adjust_normal);
			// Saving needs at least one image in the view. isSaving is true only while the canvas
			// is captured, so the view can tell a save render from a screen draw. Then the bitmap
			// is written in the background.
			if (stickerView.getImages().size() > 0) {
				stickerView.setFreHandDrawMode(false);
				stickerView.isSaving = true;
				Bitmap b = captureCanvas();
				stickerView.isSaving = false;
				try {
					saveBitmap(b);
				} catch (FileNotFoundException e) {
					Toast.makeText(StickerActivityPath.this, getString(R.string.disk_space), Toast.LENGTH_LONG).show();
				}
			} else {
				Toast.makeText(StickerActivityPath.this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.imageViewBrushSize:
			// Brush size, color, undo and redo all switch freehand mode on before acting, so using
			// them also resumes drawing.
			stickerView.setFreHandDrawMode(true);
			toggleBrushPanel();
			break;
		case R.id.imageViewColorbtn:
			stickerView.setFreHandDrawMode(true);
			useSecondColor = false;
			showColorPicker();
			break;
		case R.id.imageViewUndoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.undo();
			break;
		case R.id.imageViewRedoClick:
			stickerView.setFreHandDrawMode(true);
			stickerView.redo();
			break;
		case R.id.imageViewDoneClick:
			// Done ends freehand drawing and, when the freehand bar is showing, swaps it back for
			// the top bar.
			stickerView.setFreHandDrawMode(false);
			if (freeHandBar.isShown()) {
				topBar.setVisibility(View.VISIBLE);
				freeHandBar.setVisibility(View.GONE);
			}
			addTextButton.setImageResource(R.drawable.btn_addtext_normal);
			freehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
			editButton.setImageResource(R.drawable.btn_texture_normal);
			stickerButton.setImageResource(R.drawable.btn_stickers_normal);
			helpButton.setImageResource(R.drawable.btn_help_normal);
			break;
		}
	}

	/**
	 * Setup order matters. The intent must carry extras with "type", since getExtras is
	 * dereferenced directly. screenSize is read before createTiledBitmap, which needs it in
	 * free-flow mode. The layout listener is attached last, after the view has been configured.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sticker_path);
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		context = this;
		stickerType = getIntent().getExtras().getInt("type");

		saveDialog = new ProgressDialog(context);
		saveDialog.setMessage(getString(R.string.saving_image));
		saveDialog.setCancelable(false);

		// Creates the save and temp folders up front. onBackPressed deletes the temp folder on
		// exit.
		outputDir = new File(FrameResources.SAVE_DIR);
		if (!outputDir.exists()) {
			outputDir.mkdirs();
		}

		File cacheDir = new File(FrameResources.TEMP_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}

		frameIndex = 0;
		Bundle bundle = getIntent().getExtras();
		// A "frame" key switches to framed mode even when its value is 0. The overlay below is
		// loaded only for a nonzero frameIndex, so frame 0 gets no overlay bitmap.
		if (bundle != null && bundle.containsKey("frame")) {
			frameIndex = bundle.getInt("frame");
			hasFrame = true;
			freeFlow = false;
		} else {
			hasFrame = false;
			freeFlow = true;
		}

		styleIndex = findStyleIndex(frameIndex);

		dataHelper = new DataHelper(this);

		stickerView = (StickerViewPath) findViewById(R.id.sticker);
		stickerView.setType(stickerType);
		stickerView.setOnTapListener(this);
		stickerView.setOnButtonClickListener(this);
		addTextButton = (ImageView) findViewById(R.id.imageViewAddText);
		freehandButton = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		editButton = (ImageView) findViewById(R.id.image_view_edit);
		stickerButton = (ImageView) findViewById(R.id.imageViewSticker);
		helpButton = (ImageView) findViewById(R.id.imageViewhelplayout);
		borderButton = (ImageView) findViewById(R.id.imageViewborder);
		threeDButton = (ImageView) findViewById(R.id.imageView3DOption);
		textureOptions = findViewById(R.id.teture_option);
		textureContainer = (LinearLayout) findViewById(R.id.containerTextures);
		borderOptions = (LinearLayout) findViewById(R.id.ll_border_option);
		setupCategories();

		setupSeekBars();

		textureOptions.setVisibility(View.GONE);
		editButton.setImageResource(R.drawable.btn_texture_normal);

		topBar = (LinearLayout) findViewById(R.id.layouttopBar);
		freeHandBar = findViewById(R.id.layouttopBarFreeHand);

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		screenSize = getDisplaySize(display);
		Bitmap image = decodeResourceBitmap(R.drawable.ic_addphoto_normal, false);

		if (frameIndex != 0) {
			Bitmap bitmap;
			if (stickerType == 103) {
				bitmap = decodeResourceBitmap(FrameResources.SHAPE_OVERLAYS[frameIndex], true);
			} else {
				bitmap = decodeResourceBitmap(FrameResources.IRREGULAR_OVERLAYS[frameIndex], true);
			}
			stickerView.setFrameBitmap(bitmap);
			stickerView.invalidate();
		}

		// A random texture is picked each time the screen is created.
		textureResId = randomElement(FrameResources.TEXTURES);
		Bitmap tiled = createTiledBitmap(textureResId);
		stickerView.setTexture(tiled);
		stickerView.invalidate();

		stickerView.setup(frameIndex, image, screenSize);

		collageProgress = new ProgressDialog(this);
		collageProgress.setTitle(getString(R.string.please_wait));
		collageProgress.setCancelable(false);
		collageProgress.setMessage(getString(R.string.create_collage));
		density = getResources().getDisplayMetrics().density;

		// The default brush uses the saved color and its alpha, a stroke width of 15 and the
		// default style, so drawing works before the brush panel is ever opened.
		BrushDrawing brushDrawing = new BrushDrawing();
		brushDrawing.setColor(ColorHelper.getSavedColor(this));
		brushDrawing.setStrokeWidth(15.0f);
		brushDrawing.setStrokeWidth(15.0f);
		brushDrawing.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
		brushDrawing.setAlpha(Color.alpha(ColorHelper.getSavedColor(this)));
		stickerView.setDrawingObject(brushDrawing);
		stickerView.invalidate();
		ViewTreeObserver viewTreeObserver = stickerView.getViewTreeObserver();
		// The listener's callback runs on layout passes of the sticker view's tree, when view
		// sizes are known.
		viewTreeObserver.addOnGlobalLayoutListener(new GlobalLayoutListener(this));

		// Shows an ad on entry when one is ready.
		if (AdManager.isAdAvailable(getApplication())) {
			AdManager.showAd();
		}
	}

	/**
	 * Releases the ad view and clears the shared ImageLoader's memory and disk caches before
	 * stopping it. This affects every user of that singleton, not only this screen.
	 */
	@Override
	protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		ImageLoader.getInstance().clearMemoryCache();
		ImageLoader.getInstance().clearDiskCache();
		ImageLoader.getInstance().stop();
		System.gc();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// When an ad is available, Back is handled here: the ad is shown, then onBackPressed closes
		// a panel or deletes the temp folder and leaves.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (AdManager.isAdAvailable(getApplication()))) {
			AdManager.showAd();
			onBackPressed();
			handled = true;
		} else {
			// Other keys, and Back with no ad ready, use the default handling, which routes Back
			// to onBackPressed.
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ad view is paused and resumed along with the activity so it does no work while the
		// activity is hidden.
		if (this.adView != null) {
			this.adView.pause();
		}
	}

	@Override
	public void onResume() {
		// Resets the help icon on return, since the help case marked it selected before opening
		// HelpActivity.
		helpButton.setImageResource(R.drawable.btn_help_normal);
		super.onResume();
		if (this.adView != null) {
			this.adView.resume();
		}
	}

}
