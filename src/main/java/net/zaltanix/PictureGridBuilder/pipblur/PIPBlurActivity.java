/*
 * Runs a picture-in-picture collage editor around a PIPBlurView: onCreate reads the "frame" extra,
 * then sets a random tiled texture, an optional mask, the add-photo button bitmap and a default
 * brush on the view. Tapping an add button stores its index in pathIndex and opens the image
 * picker (request 100). Picker, sticker (130), text (149), effects (200) and replace (15) results
 * arrive in onActivityResult, which wraps the bitmaps in ImageItems and adds them to the view.
 * Frame images are scaled to cover a path taken from the static PathStore.paths list and bound to
 * that path by index. setupFrame must hand that list to the view before restoreImages re-binds
 * images. Save draws the view into a bitmap and passes it to SaveImageTask.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.dexati.adclient.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.km.common.DataHelper;
import com.km.common.PathStore;
import com.km.drawonphotolib.DrawableItem;
import com.km.drawonphotolib.brushstyles.BrushStyleDefaults;
import com.km.drawonphotolib.brushstyles.DrawingObjectListener;
import com.km.drawonphotolib.drawing.BrushDrawing;
import com.km.drawonphotolib.drawing.DrawingObject;
import com.km.drawonphotolib.settings.BrushSettings;
import com.nostra13.universalimageloader.core.ImageLoader;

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
import net.zaltanix.PictureGridBuilder.image.CollageLoader;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;
import net.zaltanix.PictureGridBuilder.path.CollageItem;
import net.zaltanix.PictureGridBuilder.path.ImageItem;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

public class PIPBlurActivity extends Activity implements View.OnClickListener, DrawingObjectListener, AddButtonListener, OnItemActionListener {

	/**
	 * Created in onCreate from FrameResources.cachePath, with mkdirs when the directory does not
	 * exist yet.
	 */
	private static File cacheDir;
	/**
	 * Read by onActivityResult: case 15 updates every image equal to it, and case 200 casts it to
	 * ImageItem to find its path, so for that request it must hold an ImageItem.
	 */
	Object selectedItem;
	CollageItem collageItem;
	/**
	 * Written by onAddButtonClick and read by addPhoto, which subtracts one before looking up and
	 * binding the path.
	 */
	private int pathIndex;
	/**
	 * Decoded unscaled in onCreate and handed to initFrame as the bitmap drawn for each add
	 * button.
	 */
	private Bitmap addPhotoBitmap;
	DataHelper dataHelper;
	private View colorItemView;

	/**
	 * Both codes are final ints set from constants, which lets onActivityResult use them as switch
	 * labels beside the literal codes 0, 15, 100 and 200.
	 */
	private final int stickerRequestCode = 130;
	private final int textRequestCode = 149;

	RelativeLayout colorContainer;
	Context context;
	private LinearLayout texturesContainer;
	private LinearLayout gridStyleContainer;
	/**
	 * Built by setupFrame from the frame's add points and scanned in order by selectItemAtPath,
	 * whose loop index is passed to selectPath.
	 */
	private ArrayList<PointF> addButtonPoints;
	Point screenSize;
	View texturePanel, gridTypePanel, freeHandTopBar, borderPanel;
	private RelativeLayout collageInfoLayout;
	private ImageView addTextButton, drawFreehandButton, textureButton, stickerButton;
	AdView adView = null;

	/**
	 * The effects branch of onActivityResult declares a local of the same name, so that branch
	 * reads the result into the local and never writes this field.
	 */
	boolean bitmapChanged = true;

	private DrawingObject drawingObject;
	boolean useAltColor;
	private BrushSettings brushSettings;
	private DrawableItem colorItem;
	protected int selectedIndex;
	/**
	 * Sent to EffectsActivity as the "savepath" extra, decoded in the replace branch, re-applied
	 * in the effects branch and then set back to null.
	 */
	String savePath;
	ProgressDialog savingDialog;
	PIPBlurView pipBlurView;
	CollageLoader collageLoader;
	ProgressDialog loadingDialog = null;
	/**
	 * Drawable resource id from the "frame" intent extra, left at 0 when the extra is absent; a
	 * non-zero value makes onCreate load the photo mask.
	 */
	int frame = 0;

	/**
	 * Starting colour shown by showBorderColorPicker.
	 */
	protected int borderColor = Color.WHITE;
	int frameIndex;
	ArrayList pickedImages;
	/**
	 * Chosen at random from FrameResources.textures in onCreate and passed to the text screen as
	 * "selectedTextureResId".
	 */
	int selectedTexture;
	int currentTexture;

	/**
	 * Decodes a drawable resource for the view; any exception is logged and the method returns
	 * null, so callers get null both on a failed decode and on an exception.
	 */
	private Bitmap loadBitmap(final int resId, final boolean scaled) {

		Bitmap b = null;

		try {
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inDither = true;
			// RGB_565 keeps no alpha channel and uses two bytes per pixel, half the memory of
			// ARGB_8888.
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			// With inScaled true the decoder scales to the screen density; onCreate loads the mask
			// scaled and the add-button bitmap at its stored pixel size.
			if (scaled) {
				options.inScaled = true;
			} else {
				options.inScaled = false;
			}

			b = BitmapFactory.decodeResource(getResources(), resId, options);
		} catch (final Exception e) {
			Log.v("PhotoApp", "Error Getting Bitmap ", e);
		}

		return b;

	}

	@SuppressLint("NewApi")
	@Deprecated
	private static Point getDisplaySize(final Display d) {
		// Display.getSize does not exist before API level 13; there the call throws
		// NoSuchMethodError and the deprecated getWidth and getHeight are used instead.
		final Point point = new Point();
		try {
			d.getSize(point);
		} catch (final NoSuchMethodError e2) {
			point.x = d.getWidth();
			point.y = d.getHeight();

		}
		return point;
	}

	public static String timestampName() {
		// Fourteen digits from year down to second, so names sort by time; two calls within the
		// same second return the same name.
		final SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
		return format.format(new Date()) + ".png";
	}

	private void saveBitmap(Bitmap collage) {
		// SaveImageTask runs asynchronously, so this returns before the image has been written.
		new SaveImageTask(this, collage).execute();
	}

	void copyFile(File sourceFile, File destFile) {
		// A missing source does nothing; otherwise the whole source is transferred from position
		// 0, and any exception is caught and dropped, so the caller gets no report of a failure.
		if (sourceFile.exists()) {
			try {

				final FileChannel src = new FileInputStream(sourceFile).getChannel();
				final FileChannel dst = new FileOutputStream(destFile).getChannel();
				if (dst != null && src != null) {
					dst.transferFrom(src, 0, src.size());
				}
				if (src != null) {
					src.close();
				}
				if (dst != null) {
					dst.close();
				}
			} catch (final Exception e) {
			}
		}
	}

	void addPhoto(String imgPath) {
		// Decoded at most at half the screen size in each direction to bound memory; nothing is
		// added when PathStore.paths is empty or the path lookup returns null.
		Bitmap original = BitmapLoader.decodeScaled(this, imgPath, screenSize.x / 2, screenSize.y / 2);

		if (PathStore.paths != null && PathStore.paths.size() > 0) {
			Resources res = getResources();
			ImageItem mImage = new ImageItem(original, res);
			mImage.setImagePath(imgPath);
			RectF rectF = new RectF();
			// pathIndex holds the index from onAddButtonClick; getPath and bindToPath take one less.
			Path p = getPathAt(pathIndex - 1);
			if (p != null) {
				p.computeBounds(rectF, true);
				// scale so the image covers the whole path bounds
				float x = rectF.width() / original.getWidth();
				// Worked case: bounds 400x600 and bitmap 200x200 give x = 2 first, but 200 * 2 =
				// 400 is short of 600, so x becomes 3 and the 600x600 image covers the bounds on
				// both axes.
				if (original.getHeight() * x < rectF.height()) {
					x = rectF.height() / original.getHeight();
				}
				mImage.setScaleX(x);
				mImage.setScaleY(x);
				mImage.setMasked(false);
				mImage.setInFrame(true);
				pipBlurView.addImage(mImage);
				pipBlurView.setImageClip(getBaseContext(), rectF, p);
				pipBlurView.bindToPath(pathIndex - 1);
			}
		}
	}

	private void applyPhotoToPath(String imgPath, Path path, Object item) {
		Bitmap original = BitmapLoader.decodeScaled(this, imgPath, screenSize.x / 2, screenSize.y / 2);
		// The body ends in break, so at most one pass runs: the old item is removed, and only when
		// path is non-null is the new image added, clipped and bound.
		for (int i = 0; i < PathStore.paths.size(); i++) {
			if (PathStore.paths != null && PathStore.paths.size() > 0) {
				pipBlurView.removeItem(item);
				Resources res = getResources();
				ImageItem mImage = new ImageItem(original, res);
				mImage.setImagePath(imgPath);
				RectF rectF = new RectF();
				if (path != null) {
					path.computeBounds(rectF, true);
					float x = rectF.width() / original.getWidth();
					if (original.getHeight() * x < rectF.height()) {
						x = rectF.height() / original.getHeight();
					}
					mImage.setScaleX(x);
					mImage.setScaleY(x);
					mImage.setMasked(false);
					mImage.setInFrame(true);
					pipBlurView.addImage(mImage);
					pipBlurView.setImageClip(getBaseContext(), rectF, path);
					// indexOf gives -1 when path is not an element of PathStore.paths, and that
					// value is passed on as the binding index.
					pipBlurView.bindToPath(PathStore.paths.indexOf(path));
				}
				break;
			}
		}

	}

	private void addStickers(ArrayList<String> imgPathList) {
		// Bitmaps load synchronously through the Universal Image Loader on the calling thread, and
		// paths that yield null are skipped; a null list changes nothing.
		if (imgPathList != null) {
			for (int position = 0; position < imgPathList.size(); position++) {
				Bitmap b = ImageLoader.getInstance().loadImageSync(imgPathList.get(position));
				if (b != null) {
					final ImageItem mImage = new ImageItem(b, getResources());
					pipBlurView.addImage(mImage);
					mImage.setSticker(true);

					mImage.setFirstLoad(false);
					int dstWidth = b.getWidth();
					int dstHeight = b.getHeight();
					int[] pos = new int[2];
					// Centres the sticker: in a 1080-wide view a 200-wide bitmap gets x = 540 -
					// 100 = 440.
					pos[0] = pipBlurView.getWidth() / 2 - dstWidth / 2;
					pos[1] = pipBlurView.getHeight() / 2 - dstHeight / 2;
					pipBlurView.placeImage(this, true, pos);
				}
			}
			// A single invalidate after the loop redraws all stickers added in this call.
			pipBlurView.invalidate();

		}
	}

	void selectItemAtPath(CollageItem collage, Path path) {
		FrameResources.getAddPoints(frame);
		Region region = new Region();
		RectF controlBounds = new RectF();
		path.computeBounds(controlBounds, true);
		// Region.setPath needs a clip region; the path's own bounds, truncated to ints, are used
		// so the clip covers the whole path.
		region.setPath(path, new Region((int) controlBounds.left, (int) controlBounds.top, (int) controlBounds.right, (int) controlBounds.bottom));
		// Only the first add-button point that lies inside the path selects a path, and the index
		// passed is its position in addButtonPoints.
		for (int i = 0; i < addButtonPoints.size(); i++) {
			if (region.contains((int) addButtonPoints.get(i).x, (int) addButtonPoints.get(i).y)) {
				pipBlurView.selectPath(i);
				break;
			}
		}
	}

	// Crops the bitmap to the bounds of its non-transparent pixels
	Bitmap cropToContent(Bitmap bmp) {
		// Starts with minimums at the full size and maximums at 0 and widens them for every pixel
		// that is not exactly 0; a pixel with zero alpha but non-zero colour bits counts as
		// content.
		int smallestX = bmp.getWidth();
		int largestX = 0;
		int smallestY = bmp.getHeight();
		int largestY = 0;
		// Calls getPixel once per pixel, so the cost grows with width times height.
		for (int x = 0; x < bmp.getWidth(); x++) {
			for (int y = 0; y < bmp.getHeight(); y++) {
				if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
					if (smallestX > x) {
						smallestX = x;
					}
					if (largestX < x) {
						largestX = x;
					}
					if (smallestY > y) {
						smallestY = y;
					}
					if (largestY < y) {
						largestY = y;
					}
				}
			}
		}
		// Content at x 10..19 and y 5..9 gives a 10x5 crop at (10, 5); a fully transparent bitmap
		// leaves width = 0 - w + 1, which is not positive, so the input is returned uncropped.
		final int width = largestX - smallestX + 1;
		final int height = largestY - smallestY + 1;
		if (width > 0 && height > 0) {
			return Bitmap.createBitmap(bmp, smallestX, smallestY, width, height);
		}
		return bmp;
	}

	File findOriginalImage(String imgPath) {
		// Scans the siblings of imgPath and returns the first file whose name contains
		// "image_original", in listFiles order; the result is null when none matches or the parent
		// directory is missing.
		File originalImage = null;
		if (new File(imgPath).getParentFile().exists()) {
			File[] children = new File(imgPath).getParentFile().listFiles();
			for (int i = 0; i < children.length; i++) {
				if (children[i].getName().contains("image_original")) {
					originalImage = children[i].getAbsoluteFile();
					break;
				}
			}
		}
		return originalImage;
	}

	private Path getPathAt(int index) {
		return pipBlurView.getPath(index);
	}

	void deleteRecursive(File image) {
		// Children are removed before their directory because File.delete does not remove a
		// non-empty directory; the return values of delete are ignored.
		if (image.isDirectory()) {
			for (File child : image.listFiles()) {
				deleteRecursive(child);
			}
		}
		image.delete();
	}

	@Override
	public void onDrawingObjectChanged(Object item) {
		// Forwards the object to the view, then copies its colour, opacity and size into a fresh
		// BrushSettings, which toggleColorItem passes to the next DrawableItem; the item must be a
		// DrawingObject or the cast throws.
		if (item != null) {
			pipBlurView.setDrawingObject(item);
			drawingObject = (DrawingObject) item;
			int color = drawingObject.getColor();
			int alpha = drawingObject.getOpacity();
			int size = drawingObject.getSize();
			int bStyle = drawingObject.getStyle();
			int opacity = drawingObject.getOpacity();
			brushSettings = new BrushSettings();
			brushSettings.setColor(color);
			brushSettings.setOpacity(alpha);
			brushSettings.setSize(size);
			drawingObject.setBrushStyle(bStyle);
			brushSettings.setOpacity(opacity);
		}
	}

	@Override
	public void onItemAction(Object item, CollageItem collage, int touchPointIndex) {
		// Images in a frame get the R.array.Options list, handled by SaveOptionClickListener with
		// the collage and the image's path; any other image, such as a sticker or text, gets
		// R.array.Options1 with RemoveItemClickListener. The item must be an ImageItem.
		if (item != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.option));
			if (((ImageItem) item).isInFrame()) {
				Path p = ((ImageItem) item).getPath();
				builder.setItems(getResources().getStringArray(R.array.Options), new SaveOptionClickListener(PIPBlurActivity.this, collage, item, p));
			} else {
				Log.v("test", "text");
				builder.setItems(R.array.Options1, new RemoveItemClickListener(PIPBlurActivity.this, item));
			}

			AlertDialog alertDialog = builder.create();
			alertDialog.show();
		}
	}

	protected Bitmap loadTileBitmap(final int resId) {
		// Fills a screen-sized ARGB_8888 bitmap by drawing the drawable tiled on both axes; at
		// 1080x1920 that is about 8.3 MB. The resource must load as a BitmapDrawable or the cast
		// throws.
		final int resolution_width = (screenSize.x);
		final int resolution_height = (screenSize.y);
		final Bitmap b;

		final Rect r = new Rect(0, 0, resolution_width, resolution_height);
		final BitmapDrawable bd = (BitmapDrawable) (getResources().getDrawable(resId));
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		b = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
		final Canvas c = new Canvas(b);
		bd.setBounds(r);
		bd.draw(c);

		return b;

	}

	public static int pickRandom(final int[] array) {
		// A new Random is made on each call; an empty array makes nextInt(0) throw
		// IllegalArgumentException.
		final Random rnd = new Random();
		return array[rnd.nextInt(array.length)];

	}

	public void showColorPicker() {

		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// useAltColor selects the preference key "color_2" instead of "color_1"; either defaults
		// to white when unset.
		int color = useAltColor ? sharedPrefs.getInt("color_2", Color.WHITE) : sharedPrefs.getInt("color_1", Color.WHITE);
		ColorPickerDialog cp = new ColorPickerDialog(this, color);

		cp.setTitle("Pick a Color!");
		// ColorPreferenceClickListener gets the preferences and the dialog, so the chosen colour
		// is handled when OK is pressed.
		cp.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new ColorPreferenceClickListener(this, sharedPrefs, cp));

		cp.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new CancelDialogClickListener(this));

		cp.show();
	}

	public void toggleColorItem() {
		// A new DrawableItem is built on each call from the saved colour, the current
		// brushSettings and a DrawListener, and isShowing is asked of that new item.
		colorItem = new DrawableItem(this, ColorHelper.getSavedColor(this), true, new DrawListener(this), this, brushSettings);
		if (colorItem.isShowing()) {
			colorContainer.removeView(colorItemView);
			colorItem.dismiss();

		} else {
			colorItemView = colorItem.getView();
			// The container is looked up only when showing; the hide branch and onBackPressed use
			// the reference stored by an earlier show.
			colorContainer = (RelativeLayout) findViewById(R.id.colorRelative);
			colorContainer.addView(colorItemView);
			colorItem.show();
			colorContainer.setClickable(true);
		}
	}

	public void showBorderColorPicker() {
		// Starts from borderColor; BorderColorClickListener handles the OK button, and
		// DismissDialogClickListener handles cancel.
		final ColorPickerDialog dialog = new ColorPickerDialog(this, borderColor);
		dialog.setTitle(getString(R.string.pick_color));
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(android.R.string.ok), new BorderColorClickListener(this, dialog));
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), new DismissDialogClickListener(this));
		dialog.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		try {
			if (resultCode == RESULT_OK) {
				switch (requestCode) {
					case 0: // Picker Request Code
						// The picker returns a serializable list that CreateCollageTask reads from
						// pickedImages.
						pickedImages = (ArrayList) data.getSerializableExtra("list");
						new CreateCollageTask(this).execute();
						break;
					case 15: // Replace the selected image
						// Decodes the edited file at savePath at half the screen size and puts it
						// into every image equal to selectedItem, clearing its masked and edited
						// flags.
						int w = screenSize.x / 2;
						int h = screenSize.y / 2;
						Bitmap b = BitmapLoader.decodeScaled(this, savePath, w, h);
						for (Object item : pipBlurView.getImages()) {
							if (item.equals(selectedItem)) {
								((ImageItem) item).setBitmap(b);
								((ImageItem) item).setFirstLoad(false);
								((ImageItem) item).setMasked(false);
								((ImageItem) item).setEdited(false);
								((ImageItem) item).updateDrawable(getResources());
								((ImageItem) item).setImagePath(savePath);
							}
						}
						pipBlurView.invalidate();
						break;
					case 100: // Single Photo selection From gallery
						if (resultCode == RESULT_OK) {
							if (data != null) {
								// A "path" extra is preferred; without it the first entry of
								// "image_list" is used, and LoadFrameTask only starts once a path
								// is found.
								String path = data.getStringExtra("path");
								if (path == null) {
									pickedImages = data.getStringArrayListExtra("image_list");
									if (pickedImages != null) {
										path = (String) pickedImages.get(0);
									}
								}

								if (path != null) {
									new LoadFrameTask(this).execute(path);
								}
							}
						}
						break;
					case stickerRequestCode:// for Stickers
						ArrayList<String> imgPathList = data.getStringArrayListExtra("StickerpathList");
						addStickers(imgPathList);
						break;
					case textRequestCode: // for Text Art
						if (resultCode == RESULT_OK) {
							if (data != null) {
								// Text art comes back as an image file path, added full size
								// through addImageFromFile.
								String path = data.getStringExtra("textimgurl");
								if (path != null) {
									addImageFromFile(path);
								}
							}
						}
						break;
					case 200: // Effects Screen Result
						// Defaults to true when the result has no extras bundle.
						boolean bitmapChanged = true;
						if (data != null) {
							Bundle resultBundle = data.getExtras();
							if (resultBundle != null) {
								bitmapChanged = resultBundle.getBoolean("bitmapchanged");
							}
						}
						w = screenSize.x / 2;
						h = screenSize.y / 2;

						// The effects output at savePath replaces the selected image on the same
						// path; savePath and collageItem are then cleared so a later edit starts
						// without them.
						Path p = ((ImageItem) selectedItem).getPath();
						applyPhotoToPath(savePath, p, selectedItem);
						pipBlurView.invalidate();
						savePath = null;
						collageItem = null;
						break;
				}
			} else {
				setResult(RESULT_CANCELED);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	final void showCutOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.cut_option));

		// OriginalPathClickListener handles the chosen entry of R.array.CutpasteEdited.
		builder.setItems(getResources().getStringArray(R.array.CutpasteEdited), new OriginalPathClickListener(this));

		builder.show();
	}

	final void showEditOptions() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getString(R.string.edit_option));
		// RestorePathClickListener handles the chosen entry of R.array.EditOptoin.
		builder.setItems(getResources().getStringArray(R.array.EditOptoin), new RestorePathClickListener(this));
		builder.show();
	}

	void openEffects(String inputPath) {

		Intent i = new Intent();
		i.putExtra("isFreeFlow", false);
		i.putExtra("inputpath", inputPath);
		i.putExtra("savepath", savePath);
		i.setClass(this, EffectsActivity.class);
		startActivityForResult(i, 200);
	}

	private void addImageFromFile(String imgPath) {
		Log.e("jordan", "stickerSelect " + imgPath);
		// Decoded at full size without sampling; a file that fails to decode adds nothing. The
		// item is marked as text and centred the same way as stickers.
		Bitmap b = BitmapFactory.decodeFile(imgPath);
		if (b != null) {
			final ImageItem mImage = new ImageItem(b, getResources());
			pipBlurView.addImage(mImage);
			mImage.setFirstLoad(false);
			mImage.setText(true);
			int dstWidth = b.getWidth();
			int dstHeight = b.getHeight();
			int[] pos = new int[2];
			pos[0] = pipBlurView.getWidth() / 2 - dstWidth / 2;
			pos[1] = pipBlurView.getHeight() / 2 - dstHeight / 2;
			pipBlurView.placeImage(this, true, pos);
			pipBlurView.invalidate();
		}
	}

	@Override
	public void onClick (View v) {

		switch (v.getId()) {
			case R.id.iv_border_done:
				if (borderPanel.isShown()) {
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
					// The panel is hidden by HideOptionsAnimationListener when the animation ends, not
					// here.
					animation.setAnimationListener(new HideOptionsAnimationListener(this));
					borderPanel.startAnimation(animation);
					pipBlurView.setFreHandDrawMode(false);
				}
				break;
			case R.id.iv_border_color:
				showBorderColorPicker();
				break;
			case R.id.iv_border:
				// Opens the border panel with a slide-up animation after hiding the texture panel
				// and the freehand bar.
				texturePanel.setVisibility(View.GONE);
				pipBlurView.setFreHandDrawMode(false);
				freeHandTopBar.setVisibility(View.GONE);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				borderPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				borderPanel.setVisibility(View.VISIBLE);
				break;
			case R.id.iv_free_grids_style:
				texturePanel.setVisibility(View.GONE);
				pipBlurView.setFreHandDrawMode(false);
				freeHandTopBar.setVisibility(View.GONE);
				borderPanel.setVisibility(View.GONE);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				// Only Grid Type Panel is show after that
				gridTypePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				gridTypePanel.setVisibility(View.VISIBLE);
				break;
			case R.id.imageViewAddText:
				freeHandTopBar.setVisibility(View.GONE);
				texturePanel.setVisibility(View.GONE);
				gridTypePanel.setVisibility(View.GONE);
				borderPanel.setVisibility(View.GONE);
				pipBlurView.setFreHandDrawMode(false);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_selected);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				// The text screen gets the current texture id, and its result comes back under
				// textRequestCode.
				Intent intent = new Intent(this, TextArtActivity_New.class);
				intent.putExtra("IS_LIST_ITEM_SELECTED", false);
				intent.putExtra("selectedTextureResId", selectedTexture);
				startActivityForResult(intent, textRequestCode);
				break;
			case R.id.imageViewSticker:
				pipBlurView.setFreHandDrawMode(false);
				texturePanel.clearAnimation();
				texturePanel.setVisibility(View.GONE);
				gridTypePanel.setVisibility(View.GONE);
				freeHandTopBar.setVisibility(View.GONE);
				borderPanel.setVisibility(View.GONE);
				stickerButton.setImageResource(R.drawable.btn_stickers_selected);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				// The sticker screen's result comes back under stickerRequestCode and is added by
				// addStickers.
				startActivityForResult(new Intent(this, StickerCategoryActivity.class), stickerRequestCode);
				break;
			case R.id.imageViewDrawFreehand:
				texturePanel.setVisibility(View.GONE);
				gridTypePanel.setVisibility(View.GONE);
				if (freeHandTopBar.isShown()) {
					freeHandTopBar.setVisibility(View.GONE);
					freeHandTopBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim));
				} else {
					toggleColorItem();
					freeHandTopBar.setVisibility(View.VISIBLE);
					freeHandTopBar.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				}
				borderPanel.setVisibility(View.GONE);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_selected);
				textureButton.setImageResource(R.drawable.btn_texture_normal);
				pipBlurView.setFreHandDrawMode(true);
				break;
			case R.id.imageViewTexture:
				pipBlurView.setFreHandDrawMode(false);
				freeHandTopBar.setVisibility(View.GONE);
				gridTypePanel.setVisibility(View.GONE);
				texturePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
				texturePanel.setVisibility(View.VISIBLE);
				borderPanel.setVisibility(View.GONE);
				stickerButton.setImageResource(R.drawable.btn_stickers_normal);
				addTextButton.setImageResource(R.drawable.btn_addtext_normal);
				drawFreehandButton.setImageResource(R.drawable.btn_frehanddraw_normal);
				textureButton.setImageResource(R.drawable.btn_texture_selected);
				break;

			case R.id.image_view_edit:
				pipBlurView.setFreHandDrawMode(false);
				freeHandTopBar.setVisibility(View.GONE);
				// When shown, the texture panel animates down and HideMenuAnimationListener hides
				// it as the animation ends; otherwise it slides up and is made visible.
				if (texturePanel.isShown()) {
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
					animation.setAnimationListener(new HideMenuAnimationListener(this));
					texturePanel.startAnimation(animation);
				} else {
					texturePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bottom_to_up_anim));
					texturePanel.setVisibility(View.VISIBLE);
				}
				break;

			case R.id.imageViewTextureDone:
				// The texture panel is checked first, so when both panels show only the texture
				// panel is closed.
				if (texturePanel.isShown()) {
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
					animation.setAnimationListener(new HideMenuSecondAnimationListener(this));
					texturePanel.startAnimation(animation);
					pipBlurView.setFreHandDrawMode(false);
				} else if (gridTypePanel.isShown()) {
					Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.top_to_bottom_anim);
					animation.setAnimationListener(new HideSubMenuAnimationListener(this));
					gridTypePanel.startAnimation(animation);
					pipBlurView.setFreHandDrawMode(false);
				}
				break;
			// The brush size, colour, undo and redo buttons all force drawing mode on before
			// acting.
			case R.id.imageViewBrushSize:
				pipBlurView.setFreHandDrawMode(true);
				toggleColorItem();
				break;
			case R.id.imageViewColorbtn:
				pipBlurView.setFreHandDrawMode(true);
				// Clearing useAltColor makes showColorPicker read the "color_1" key.
				useAltColor = false;
				showColorPicker();
				break;
			case R.id.imageViewUndoClick:
				pipBlurView.setFreHandDrawMode(true);
				pipBlurView.undo();
				break;
			case R.id.imageViewRedoClick:
				pipBlurView.setFreHandDrawMode(true);
				pipBlurView.redo();
				break;
			case R.id.imageViewDoneClick:
				pipBlurView.setFreHandDrawMode(false);
				if (freeHandTopBar.isShown()) {
					freeHandTopBar.setVisibility(View.GONE);
				}
				break;
			case R.id.imageViewSave:
				freeHandTopBar.setVisibility(View.GONE);
				texturePanel.setVisibility(View.GONE);
				gridTypePanel.setVisibility(View.GONE);
				// With no images a toast explains why nothing is saved; otherwise the view is
				// captured and saved.
				if (pipBlurView.getImages().size() > 0) {
					pipBlurView.setFreHandDrawMode(false);
					// isCapturing is true only for the duration of captureCollage, so the view can
					// tell a capture from a normal draw.
					pipBlurView.isCapturing = true;
					final Bitmap frame = captureCollage();
					pipBlurView.isCapturing = false;
					try {
						if (false) {
							throw new FileNotFoundException();
						}
						saveBitmap(frame);
						// This break leaves the switch as soon as the save task is started.
						break;
					} catch (final FileNotFoundException e) {
						Toast.makeText(this, getString(R.string.disk_space), Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(this, getString(R.string.toast_msg_save_clicked), Toast.LENGTH_LONG).show();
				}
				break;
			default:
				break;
		}

	}

	private Bitmap captureCollage() {
		// Uses the view's current size, so the view must have been laid out; a zero width or
		// height makes createBitmap throw IllegalArgumentException.
		Bitmap resultBitmap = Bitmap.createBitmap(pipBlurView.getWidth(), pipBlurView.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas savedCanvas = new Canvas(resultBitmap);
		pipBlurView.draw(savedCanvas);
		return resultBitmap;
	}

	private void populateTextures() {
		LayoutInflater inflator = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// One inflated item per texture, with ids from 1000 upward (the third texture gets 1002),
		// each sharing a TextureClickListener.
		for (int position = 0; position < FreeformTextures.textures.length; position++) {
			RelativeLayout textureItem = (RelativeLayout) inflator.inflate(R.layout.free_collage_layout_category, null);
			textureItem.setId(position + 1000);
			textureItem.setOnClickListener(new TextureClickListener(PIPBlurActivity.this));
			((ImageView) textureItem.findViewById(R.id.imageViewCategoryIcon)).setImageResource(FreeformTextures.textures[position]);
			texturesContainer.addView(textureItem);

		}
	}

	private void populateGridStyles() {
		LayoutInflater inflator = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// Uses the same 1000-based ids as populateTextures, so the same id appears in both
		// containers.
		for (int position = 0; position < FrameResources.frameIcons.length; position++) {
			RelativeLayout textureItem = (RelativeLayout) inflator.inflate(R.layout.free_collage_layout_category, null);
			textureItem.setId(position + 1000);
			textureItem.setOnClickListener(new StyleCategoryClickListener(PIPBlurActivity.this));
			((ImageView) textureItem.findViewById(R.id.imageViewCategoryIcon)).setImageResource(FrameResources.frameIcons[position]);
			gridStyleContainer.addView(textureItem);
		}
	}

	public void onClickCloseHint(View view) {
		collageInfoLayout.setVisibility(View.INVISIBLE);
	}

	public int findFrameIndex(int frame) {
		// Linear search over the frame icons; a frame that is not found returns 0, the same as a
		// match at index 0.
		int frameIndex = 0;
		for (int i = 0; i < FrameResources.frameIcons.length; i++) {
			if (FrameResources.frameIcons[i] == frame) {
				frameIndex = i;
				return frameIndex;
			}
		}
		return frameIndex;
	}

	/**
	 * setPathList runs first because restoreImages reads PathStore.paths and binds images to it by
	 * index. Each add point becomes one add button, kept once if it lies in any of the paths.
	 */
	final void setupFrame() {

		pipBlurView.setPathList(PathStore.paths);
		// Add points come in frame coordinates and are turned into view coordinates by toViewPoint
		// using screenSize; a null array yields no buttons.
		float[][] addPoints = FrameResources.getAddPoints(frame);

		ArrayList<PointF> touchPointList = new ArrayList<PointF>();
		if (addPoints != null) {
			for (int i = 0; i < addPoints.length; i++) {
				float x = addPoints[i][0];
				float y = addPoints[i][1];
				new PointF();
				touchPointList.add(pipBlurView.toViewPoint(screenSize, x, y));
			}
		}

		// collect the add-button points that fall inside the frame's paths
		addButtonPoints = new ArrayList<PointF>();
		// Points outside every path are dropped, so addButtonPoints may be shorter than the
		// add-point array and its indices need not match it.
		for (int buttonIndex = 0; buttonIndex < touchPointList.size(); buttonIndex++) {
			for (int pathIndex = 0; pathIndex < PathStore.paths.size(); pathIndex++) {
				Region r = new Region();
				RectF controlBounds = new RectF();
				PathStore.paths.get(pathIndex).computeBounds(controlBounds, true);
				r.setPath(PathStore.paths.get(pathIndex), new Region((int) controlBounds.left, (int) controlBounds.top, (int) controlBounds.right, (int) controlBounds.bottom));
				if (r.contains((int) touchPointList.get(buttonIndex).x, (int) touchPointList.get(buttonIndex).y)) {
					addButtonPoints.add(touchPointList.get(buttonIndex));
					break;
				}
			}
		}

		// The button list and frame are set before restoreImages so the re-added images are bound
		// against this frame.
		pipBlurView.setAddButtonList(addButtonPoints);
		pipBlurView.setFrame(frame);
		restoreImages();
	}

	private void openGallery() {
		Log.v("PhotoApp", "Clicked on open Gallery");
		// The picker's result returns under request 100 and is loaded by LoadFrameTask.
		Intent intent = new Intent(PIPBlurActivity.this, ImagePickerActivity.class);
		startActivityForResult(intent, 100);
	}

	private void setupBorderSeekBar() {
		SeekBar seekBar = (SeekBar) findViewById(R.id.sb_border_size);
		// BorderSizeChangeListener receives the border size slider's changes.
		seekBar.setOnSeekBarChangeListener(new BorderSizeChangeListener(PIPBlurActivity.this));
	}

	// Re-adds the current images after the frame has changed
	private void restoreImages() {
		// The items are copied before clearImages so they are still available to re-add
		// afterwards.
		List<Object> list = new ArrayList<Object>(pipBlurView.getImages());
		int objectCount = list.size();
		pipBlurView.clearImages();
		if (PathStore.paths != null && PathStore.paths.size() > 0) {
			int pathIndex = 0;
			// Frame images are bound in list order to paths 0, 1, 2 and so on; with three frame
			// images and two paths the third is dropped, and with no paths every frame image is
			// dropped.
			for (int itemPosition = 0; pathIndex < PathStore.paths.size() && objectCount > itemPosition; itemPosition++) {

				Object o = list.get(itemPosition);
				if (o instanceof ImageItem) {
					ImageItem mImage = (ImageItem) o;
					Resources res = getResources();
					if (mImage.isInFrame()) {
						Bitmap original = mImage.getBitmap();
						// Only the bitmap and image path carry over, so edits to scale, position
						// or flags on the old item are not kept.
						ImageItem newImage = new ImageItem(original, res);

						newImage.setImagePath(mImage.getImagePath());

						RectF rectF = new RectF();

						PathStore.paths.get(pathIndex).computeBounds(rectF, true);
						float x = rectF.width() / original.getWidth();
						if (original.getHeight() * x < rectF.height()) {
							x = rectF.height() / original.getHeight();
						}
						newImage.setScaleX(x);
						newImage.setScaleY(x);
						newImage.setMasked(false);
						newImage.setInFrame(true);
						pipBlurView.addImage(newImage);
						pipBlurView.setImageClip(getBaseContext(), rectF, PathStore.paths.get(pathIndex));
						pipBlurView.bindToPath(pathIndex);
						pathIndex++;
					}
				}

			}
		}
		pipBlurView.invalidate();

		// Stickers and text are re-added in a second pass and re-centred, so their previous
		// placement is not kept; items that are none of these three kinds are not re-added.
		for (int i = 0; i < objectCount; i++) {
			if (list.get(i) instanceof ImageItem) {
				ImageItem itemImage = (ImageItem) list.get(i);

				if (itemImage.isSticker()) {
					ImageItem newImage = new ImageItem(itemImage.getBitmap(), getResources());
					pipBlurView.addImage(newImage);
					newImage.setFirstLoad(false);
					newImage.setSticker(true);
					final int[] position = { (pipBlurView.getWidth() / 2 - itemImage.getBitmap().getWidth() / 2), (pipBlurView.getHeight() / 2 - itemImage.getBitmap().getHeight() / 2) };
					pipBlurView.placeImage(this, true, position);
					pipBlurView.invalidate();
				} else if (itemImage.isText()) {
					ImageItem newImage = new ImageItem(itemImage.getBitmap(), getResources());
					pipBlurView.addImage(newImage);
					newImage.setFirstLoad(false);
					newImage.setText(true);
					final int[] position = { (pipBlurView.getWidth() / 2 - itemImage.getBitmap().getWidth() / 2), (pipBlurView.getHeight() / 2 - itemImage.getBitmap().getHeight() / 2) };
					pipBlurView.placeImage(this, true, position);
					pipBlurView.invalidate();
				}
			}
		}
	}

	@Override
	public void onAddButtonClick(int switchCase, int index) {
		// addPhoto later reads this index, minus one, to find the path for the picked photo.
		pathIndex = index;
		freeHandTopBar.setVisibility(View.GONE);
		texturePanel.setVisibility(View.GONE);
		gridTypePanel.setVisibility(View.GONE);
		pipBlurView.setFreHandDrawMode(false);
		openGallery();
	}

	@Override
	public void onBackPressed() {
		// Each back press closes one layer in this order: colour item, freehand bar, texture
		// panel, grid panel, border panel; only when none is open is the temp directory deleted
		// and the activity finished.
		if (this.colorItem != null && colorItem.isShowing()) {
			colorContainer.removeView(colorItemView);
			colorContainer.setClickable(false);
			colorItem.dismiss();
		} else if (freeHandTopBar.isShown()) {
			pipBlurView.setFreHandDrawMode(false);
			freeHandTopBar.setVisibility(View.GONE);
		} else if (texturePanel.isShown()) {
			texturePanel.setVisibility(View.GONE);
		} else if (gridTypePanel.isShown()) {
			gridTypePanel.setVisibility(View.GONE);
		} else if (borderPanel.isShown()) {
			borderPanel.setVisibility(View.GONE);
		} else {
			deleteRecursive(new File(FrameResources.tempPath));
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pip_blur);
		// The ad loads as soon as the layout is set, with a default request.
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adWhirlRequest = new AdRequest.Builder().build();
		adView.loadAd(adWhirlRequest);
		context = this;
		savingDialog = new ProgressDialog(context);
		savingDialog.setMessage(getString(R.string.saving_image));
		savingDialog.setCancelable(false);
		// Both the cache and temp directories are created up front so later writes into them find
		// an existing directory.
		cacheDir = new File(FrameResources.cachePath);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
		dataHelper = new DataHelper(this);
		File dir = new File(FrameResources.tempPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		frame = 0;
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("frame")) {
				frame = extras.getInt("frame");
			}
		}
		frameIndex = findFrameIndex(frame);
		pipBlurView = (PIPBlurView) findViewById(R.id.sticker);
		pipBlurView.setOnTapListener(this);
		pipBlurView.setOnButtonClickListener(this);

		texturePanel = findViewById(R.id.teture_option);
		texturesContainer = (LinearLayout) findViewById(R.id.containerTexturesFreeForm);
		gridStyleContainer = (LinearLayout) findViewById(R.id.ll_container_free_grid_style);
		gridTypePanel = findViewById(R.id.layout_grid_type);
		borderPanel = findViewById(R.id.layout_border_style);
		collageInfoLayout = (RelativeLayout) findViewById(R.id.rl_collage_info);
		addTextButton = (ImageView) findViewById(R.id.imageViewAddText);
		drawFreehandButton = (ImageView) findViewById(R.id.imageViewDrawFreehand);
		textureButton = (ImageView) findViewById(R.id.imageViewTexture);
		stickerButton = (ImageView) findViewById(R.id.imageViewSticker);
		setupBorderSeekBar();
		populateTextures();
		populateGridStyles();
		texturePanel.setVisibility(View.GONE);
		gridTypePanel.setVisibility(View.GONE);
		freeHandTopBar = findViewById(R.id.layouttopBarFreeHand);
		WindowManager wm = (WindowManager) getSystemService(Activity.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		// screenSize must be set before loadTileBitmap and initFrame, since both read it.
		screenSize = getDisplaySize(display);

		addPhotoBitmap = loadBitmap(R.drawable.btn_grid_add_phot_normal, false);

		if (frame != 0) {
			Bitmap photoMask = loadBitmap(R.drawable.grid_3_photo_11, true);
			pipBlurView.setMaskBitmap(photoMask);
			pipBlurView.invalidate();
		}

		selectedTexture = pickRandom(FrameResources.textures);
		Bitmap t = loadTileBitmap(selectedTexture);
		pipBlurView.setTexture(t);
		pipBlurView.initFrame(frame, addPhotoBitmap, screenSize);
		pipBlurView.invalidate();
		// A global layout listener fires after layout passes, once the view's size is known.
		pipBlurView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutListener(this));
		loadingDialog = new ProgressDialog(this);
		loadingDialog.setTitle(getString(R.string.please_wait));
		loadingDialog.setCancelable(false);
		loadingDialog.setMessage(getString(R.string.create_collage));
		// The starting brush uses the saved colour with alpha taken from that colour, a 15-pixel
		// stroke and the default brush style.
		BrushDrawing bDrawing = new BrushDrawing();
		bDrawing.setColor(ColorHelper.getSavedColor(this));
		bDrawing.setStrokeWidth(15.0F);
		bDrawing.setStrokeWidth(15.0F);
		bDrawing.setBrushStyle(BrushStyleDefaults.DEFAULT_STYLE);
		bDrawing.setAlpha(Color.alpha(ColorHelper.getSavedColor(this)));
		pipBlurView.setDrawingObject(bDrawing);
		pipBlurView.invalidate();

		if (AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the ad view, then clears the memory and disk caches of the shared ImageLoader
		// instance and stops it.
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
		// When an ad is due, the back key shows it, runs the same back handling and consumes the
		// event; otherwise default key handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && AdManager.shouldShowAd(getApplication())) {
			AdManager.showAd();
			onBackPressed();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The ad view is paused and resumed in step with the activity lifecycle.
		if (adView != null) {
			adView.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}
}
