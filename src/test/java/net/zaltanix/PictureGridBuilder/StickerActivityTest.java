/*
 * Robolectric tests, with native graphics so bitmaps hold real pixels, that drive the regular grid
 * collage editor. waitFor pumps the main looper until a condition holds. photo writes a
 * solid-colour PNG into the cache. openFirstRegularGrid brings the editor up on its first frame
 * and forces one draw so the two "+" buttons exist. fillCell taps a "+" and answers the picker
 * with a file. colorAt renders the view to read one pixel. Each test opens the editor, fills
 * cells, then acts on them (saving, dragging, pinching, the photo options, Back, text art and
 * stickers served by a local ImageServer), so these helpers are called in that order.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.objects.StickerButton;
import net.zaltanix.PictureGridBuilder.objects.StickerItem;
import net.zaltanix.PictureGridBuilder.objects.StickerView;
import net.zaltanix.PictureGridBuilder.testutil.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import localserver.ImageServer;
import net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

	/**
	 * Runs up to 1000 rounds of idling the main looper and sleeping 10 ms, so it gives up after
	 * roughly ten seconds; idling delivers the work other threads post back to the main thread,
	 * and the sleep gives those threads time to run.
	 */
	private static void waitFor(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			Thread.sleep(10);
		}
		throw new AssertionError("timed out");
	}

	private static String photo(String name, int color, int w, int h) throws Exception {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		// The file goes into the app's cache dir under the given name, so a second call with the
		// same name overwrites the first; the absolute path is what the picker and effects results
		// carry.
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getAbsolutePath();
	}

	private static StickerActivity openFirstRegularGrid() throws Exception {
		// from the hub's regular grid button, the style chooser's first frame
		Intent intent = AppStart.editor(101, FrameResources.REGULAR_GRID_FRAMES[0]);
		// Only create() runs here, so the layout listener is attached before the first layout
		// pass, which the later lifecycle steps trigger.
		ActivityController<StickerActivity> controller = Robolectric.buildActivity(StickerActivity.class, intent).create();
		final StickerActivity activity = controller.get();
		// Robolectric lays the views out but never draws them; a device draws right after this layout
		// pass, which is when the view fits the frame (contentBounds) that the "+" positions use.
		activity.stickerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				StickerView view = activity.stickerView;
				// Removing the listener first makes the forced draw happen once, on the first
				// layout only.
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// The bitmap is sized to the laid-out view and then thrown away; only the draw's
				// effect on the view matters.
				view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
			}
		});
		controller.start().postCreate(null).resume().visible();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The first regular frame has exactly two cells, so the editor is ready once both
				// "+" buttons are there.
				return activity.stickerView.buttons.size() == 2;
			}
		});
		// each "+" sits in the middle of its cell outline
		for (Object o : activity.stickerView.buttons) {
			StickerButton plus = (StickerButton) o;
			RectF cell = new RectF();
			// computeBounds with exact set to true gives the tight box of the cell path, and each
			// "+" must lie within 1 px of its centre.
			plus.getPath().computeBounds(cell, true);
			assertEquals(cell.centerX(), plus.x, 1);
			assertEquals(cell.centerY(), plus.y, 1);
		}
		return activity;
	}

	/** Taps the "+" of cell i and answers the photo picker with the given file. */
	private static void fillCell(final StickerActivity activity, int i, String path) throws Exception {
		final StickerView view = activity.stickerView;
		StickerButton plus = (StickerButton) view.buttons.get(i);
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart make a tap on the "+".
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plus.x, plus.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, plus.x, plus.y, 0));
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		// The editor asks for the photo with request code 100; receiveResult hands the picked path
		// back to its onActivityResult.
		assertEquals(100, picker.requestCode);
		// The count is taken before the result so that the check after loading is relative.
		int before = view.getImages().size();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
		// The dialog shown while the photo loads is captured right after the result; once it
		// closes, loading is done.
		final Dialog loading = ShadowDialog.getLatestDialog();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !loading.isShowing();
			}
		});
		assertEquals(before + 1, view.getImages().size());
		// A filled cell hides its "+", which later lets a tap at the same point reach the photo.
		assertTrue(plus.hidden);
	}

	private static File[] savedPngs() {
		File dir = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.image_path));
		// Only .png files in the external folder named by R.string.image_path count as saved
		// collages.
		File[] files = dir.listFiles(new FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(".png");
			}
		});
		// listFiles returns null while that folder does not exist yet, as before the first save,
		// and this maps it to no files.
		return files == null ? new File[0] : files;
	}

	@Test
	public void fillTwoCellsAndSaveTheTrimmedCollage() throws Exception {
		final StickerActivity activity = openFirstRegularGrid();

		// nothing to save yet: no file, the user is told to add a photo
		activity.findViewById(R.id.image_view_save).performClick();
		// Idling delivers the toast, which is then the latest one.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
		assertEquals(0, savedPngs().length);

		fillCell(activity, 0, photo("red.png", Color.RED, 200, 150));
		fillCell(activity, 1, photo("blue.png", Color.BLUE, 150, 200));

		activity.findViewById(R.id.image_view_save).performClick();
		// Saving finishes off the main thread, and the collage_saved toast is the sign that the
		// file is written.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.getString(R.string.collage_saved).equals(ShadowToast.getTextOfLatestToast());
			}
		});
		assertEquals(1, savedPngs().length);
		FileInputStream in = new FileInputStream(savedPngs()[0]);
		Bitmap saved = BitmapFactory.decodeStream(in);
		in.close();

		// the view drawn without the "+" buttons: its non-transparent box is what the PNG must hold
		StickerView view = activity.stickerView;
		Bitmap full = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// Hiding the buttons makes this render match what the save writes.
		view.buttonsHidden = true;
		view.draw(new Canvas(full));
		// Min starts at the size and max at -1, so any opaque pixel narrows the box; pixels found
		// only at x 10 to 89 give a width of 89 - 10 + 1 = 80.
		int minX = full.getWidth(), minY = full.getHeight(), maxX = -1, maxY = -1;
		for (int x = 0; x < full.getWidth(); x++) {
			for (int y = 0; y < full.getHeight(); y++) {
				if (full.getPixel(x, y) != Color.TRANSPARENT) {
					minX = Math.min(minX, x);
					maxX = Math.max(maxX, x);
					minY = Math.min(minY, y);
					maxY = Math.max(maxY, y);
				}
			}
		}
		// At least one side of the box must be smaller than the view, which proves that
		// transparent margins were cut off.
		assertTrue(maxX - minX + 1 < full.getWidth() || maxY - minY + 1 < full.getHeight());
		assertEquals(maxX - minX + 1, saved.getWidth());
		assertEquals(maxY - minY + 1, saved.getHeight());

		int w = saved.getWidth(), h = saved.getHeight();
		// Red at a quarter of the width and blue at three quarters shows that cell 0 lies left of
		// cell 1.
		assertEquals(Color.RED, saved.getPixel(w / 4, h / 2));
		assertEquals(Color.BLUE, saved.getPixel(w * 3 / 4, h / 2));
		// the padding between the two cells shows the background texture
		int gap = saved.getPixel(w / 2, h / 2);
		assertNotEquals(Color.RED, gap);
		assertNotEquals(Color.BLUE, gap);
		// The gap pixel is fully opaque, so it is texture and not a transparent hole.
		assertEquals(255, Color.alpha(gap));
	}

	private static void touch(StickerView view, int action, long down, long at, float x, float y) {
		// The down time and the event time are separate, so every move of one gesture can share
		// the same down time.
		view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	/**
	 * The whole view is rendered on each call, and x and y are truncated to whole pixels.
	 */
	private static int colorAt(StickerView view, float x, float y) {
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel((int) x, (int) y);
	}

	private static MotionEvent twoFingers(long down, long at, int action, float[] xy) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids 0 and 1 let the view track both fingers across events.
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
		}
		// The trailing arguments give no meta state or buttons, a precision of 1 on both axes, and
		// zero device, edge flags, source and flags.
		return MotionEvent.obtain(down, at, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static StickerItem photoIn(StickerView view, float x, float y) {
		// Entries that are not StickerItem are skipped; the first photo whose frame rect holds the
		// point is returned, or null if none does.
		for (Object o : view.getImages()) {
			if (o instanceof StickerItem && ((StickerItem) o).getFrameRect().contains(x, y)) {
				return (StickerItem) o;
			}
		}
		return null;
	}

	/** Double-taps (x, y) and picks option `which` of the dialog that opens. */
	private static void chooseOption(StickerView view, float x, float y, int which) {
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
		touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
		// The second tap comes 150 ms after the first at the same point, so the pair counts as a
		// double tap and opens the options dialog.
		touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150, x, y);
		touch(view, MotionEvent.ACTION_UP, t + 150, t + 200, x, y);
		// The cast needs the latest dialog to be an AlertDialog; clickOnItem then chooses its item
		// by index.
		AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(options.isShowing());
		shadowOf(options).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dragSwapsPhotosAndTheOptionsEditOrRemoveThem() throws Exception {
		final StickerActivity activity = openFirstRegularGrid();
		StickerView view = activity.stickerView;
		String red = photo("red.png", Color.RED, 200, 150);
		fillCell(activity, 0, red);
		fillCell(activity, 1, photo("blue.png", Color.BLUE, 150, 200));
		StickerButton cell0 = (StickerButton) view.buttons.get(0), cell1 = (StickerButton) view.buttons.get(1);

		// drag the red photo onto the blue one: they change places
		long t = SystemClock.uptimeMillis();
		// The drag moves only along x, in four even steps from cell 0's centre to cell 1's, and
		// lifts on cell 1.
		touch(view, MotionEvent.ACTION_DOWN, t, t, cell0.x, cell0.y);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, t, t + 20 * i, cell0.x + (cell1.x - cell0.x) * i / 4, cell0.y);
		}
		touch(view, MotionEvent.ACTION_UP, t, t + 100, cell1.x, cell1.y);
		assertEquals(Color.BLUE, colorAt(view, cell0.x, cell0.y));
		assertEquals(Color.RED, colorAt(view, cell1.x, cell1.y));

		// two fingers spreading apart and turning a quarter turn zoom and turn the photo in its cell
		StickerItem photo = photoIn(view, cell0.x, cell0.y);
		// The scale is read before the gesture so the zoom can be checked as a ratio.
		float scale = photo.getScaleX(), x = cell0.x, y = cell0.y;
		t = SystemClock.uptimeMillis();
		// The fingers start 20 px apart side by side, then turn upright at the same spread, then
		// spread to 40 px; that doubles the distance and turns the line between them by 90
		// degrees.
		touch(view, MotionEvent.ACTION_DOWN, t, t, x - 10, y);
		// The pointer index 1 is packed into the action's index bits, so this event is the second
		// finger going down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		view.dispatchTouchEvent(twoFingers(t, t + 10, secondDown, new float[] { x - 10, y, x + 10, y }));
		view.dispatchTouchEvent(twoFingers(t, t + 20, MotionEvent.ACTION_MOVE, new float[] { x, y - 10, x, y + 10 }));
		view.dispatchTouchEvent(twoFingers(t, t + 30, MotionEvent.ACTION_MOVE, new float[] { x, y - 20, x, y + 20 }));
		view.dispatchTouchEvent(twoFingers(t, t + 40, MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), new float[] { x, y - 20, x, y + 20 }));
		touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y - 20);
		// A 20% tolerance covers rounding in the gesture maths.
		assertEquals(2 * scale, photo.getScaleX(), 0.2 * scale);
		assertEquals(90, Math.abs(photo.getAngle()), 1);
		// The midpoint of both fingers stays at (x, y) throughout, so the photo's centre must not
		// move.
		assertEquals(x, photo.getCenterX(), 1);
		// After the swap, cell 0 holds the blue photo, and zooming it still leaves blue at the
		// cell centre.
		assertEquals(Color.BLUE, colorAt(view, cell0.x, cell0.y));

		// Edit opens the effects screen on the photo; its result replaces the photo in that cell
		chooseOption(view, cell1.x, cell1.y, 0);
		ShadowActivity.IntentForResult effects = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EffectsActivity.class.getName(), effects.intent.getComponent().getClassName());
		// The effects screen is started with request code 200.
		assertEquals(200, effects.requestCode);
		assertEquals(red, effects.intent.getStringExtra("inputpath"));
		String savePath = effects.intent.getStringExtra("savepath");
		assertTrue(savePath.contains("Edit_"));
		// The effects screen is stood in for by writing a green PNG at the "savepath" the editor
		// chose; the empty result Intent shows that the editor reloads from that path itself.
		new File(savePath).getParentFile().mkdirs();
		new File(photo("green.png", Color.GREEN, 200, 150)).renameTo(new File(savePath));
		shadowOf(activity).receiveResult(effects.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Color.GREEN, colorAt(view, cell1.x, cell1.y));
		assertEquals(Color.BLUE, colorAt(view, cell0.x, cell0.y));

		// Remove empties the cell and shows its "+" again
		chooseOption(view, cell0.x, cell0.y, 1);
		assertFalse(cell0.hidden);
		// Only the green photo in cell 1 remains.
		assertEquals(1, view.getImages().size());

		// Draining the started-activity queue makes the next read the help screen.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		activity.findViewById(R.id.imageViewhelplayout).performClick();
		assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Back closes one open panel a press (the texture bar, then the adjust panel), then leaves
		activity.findViewById(R.id.image_view_edit).performClick();
		assertTrue(activity.textureOptions.isShown());
		activity.onBackPressed();
		assertFalse(activity.textureOptions.isShown());
		assertFalse(activity.isFinishing());
		activity.findViewById(R.id.imageViewborder).performClick();
		assertTrue(activity.bottomAdjustMenu.isShown());
		activity.onBackPressed();
		assertFalse(activity.bottomAdjustMenu.isShown());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void textArtAndServedStickersArePlacedOnTheCollage() throws Exception {
		final StickerActivity activity = openFirstRegularGrid();
		StickerView view = activity.stickerView;
		// Both the text and the stickers are checked at the view centre, where new items are
		// placed.
		float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;

		activity.findViewById(R.id.imageViewAddText).performClick();
		ShadowActivity.IntentForResult text = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(TextArtActivity_New.class.getName(), text.intent.getComponent().getClassName());
		shadowOf(activity).receiveResult(text.intent, Activity.RESULT_OK,
				new Intent().putExtra("textimgurl", photo("text.png", Color.MAGENTA, 60, 30)));
		// No photos were added, so the text image is the only item.
		assertEquals(1, view.getImages().size());
		assertEquals(Color.MAGENTA, colorAt(view, cx, cy));

		File root = new File(RuntimeEnvironment.getApplication().getCacheDir(), "server");
		// The files are laid out under the server root so that their URLs are
		// base()/v1/shapes/star.png and base()/v1/shapes/leaf.png.
		new File(root, "v1/shapes").mkdirs();
		new File(photo("star.png", Color.YELLOW, 40, 40)).renameTo(new File(root, "v1/shapes/star.png"));
		new File(photo("leaf.png", Color.GREEN, 40, 40)).renameTo(new File(root, "v1/shapes/leaf.png"));
		ImageServer server = new ImageServer(root, 0);
		// The finally block stops the server even when an assertion fails.
		try {
			activity.findViewById(R.id.imageViewSticker).performClick();
			ShadowActivity.IntentForResult stickers = shadowOf(activity).getNextStartedActivityForResult();
			assertEquals(StickerCategoryActivity.class.getName(), stickers.intent.getComponent().getClassName());
			ArrayList<String> urls = new ArrayList<String>(Arrays.asList(server.base() + "/v1/shapes/star.png", server.base() + "/v1/shapes/leaf.png"));
			shadowOf(activity).receiveResult(stickers.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", urls));
		} finally {
			server.stop();
		}
		// One text item plus two stickers makes three items.
		assertEquals(3, view.getImages().size());
		// The leaf, added last, is drawn on top at the centre.
		assertEquals(Color.GREEN, colorAt(view, cx, cy));
	}
}
