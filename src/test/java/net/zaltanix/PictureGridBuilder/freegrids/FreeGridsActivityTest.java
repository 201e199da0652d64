/*
 * Tests the free-grid editor: filling cells through the image picker, switching grid styles with
 * photos and a sticker in place, borders, editing and removing photos, and back-press handling.
 * Shared static helpers map points of the 480 x 600 frame to view coordinates for touches and to
 * saved-PNG coordinates for checks. They also answer the picker with generated PNGs and set the
 * colour dialog's sliders; being public and static, other grid tests can reuse them. Background
 * tasks run inline, so after a click, idling the main looper is enough to see its effect.
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.path.ImageItem;

import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeGridsActivityTest {

	@Before
	public void runTasksInline() {
		// Makes AsyncTask work run synchronously on the calling thread, so no test needs to wait
		// for loading or saving.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Opens a free grid as the style chooser does (extras frame and type 105). */
	public static <T extends Activity> T open(Class<T> type, int screenType, int frame) {
		Intent intent = AppStart.editor(screenType, frame);
		T a = Robolectric.buildActivity(type, intent).setup().get();
		// Lets work posted during setup run before the test touches the grid.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Where a point of the 480x600 frame lies on the view: fitted evenly into the display, centred. */
	public static float[] at(Activity a, float x, float y) {
		Point s = new Point();
		a.getWindowManager().getDefaultDisplay().getSize(s);
		// Example: on a 320 x 470 display, scale = min(0.667, 0.783) = 0.667, the frame fills 320
		// x 400, and y gains (470 - 400) / 2 = 35, so frame point (120, 300) lands at (80, 235).
		float scale = Math.min(s.x / 480f, s.y / 600f);
		return new float[] { (s.x - 480 * scale) / 2 + x * scale, (s.y - 600 * scale) / 2 + y * scale };
	}

	public static void tap(Activity a, View v, float x, float y) {
		float[] p = at(a, x, y);
		long t = SystemClock.uptimeMillis();
		// DOWN then UP at one spot, 10 ms apart, is a tap: on an empty cell's "+" it starts the
		// picker, and on a filled cell it opens the item menu, as the tests show.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p[0], p[1], 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, p[0], p[1], 0));
	}

	public static String photo(int color) throws Exception {
		return photo(color, File.createTempFile("photo", ".png"));
	}

	public static String photo(int color, File f) throws Exception {
		// A 120 x 90 bitmap of one solid colour, so any pixel of it identifies the photo.
		Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getAbsolutePath();
	}

	/** Taps the "+" at (x, y), checks the picker opens for request 100, and returns it a photo. */
	public static void fill(Activity a, View v, float x, float y, int color) throws Exception {
		tap(a, v, x, y);
		ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
		// 100 is the request code for picking a cell's photo; the effects screen uses 200.
		assertEquals(100, started.requestCode);
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo(color)));
		// Idling lets the result's loading and layout land before the caller counts images.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks Save and returns the new PNG in the creations folder (the file is then deleted). */
	public static Bitmap save(Activity a) throws Exception {
		File dir = new File(Environment.getExternalStorageDirectory() + a.getString(R.string.image_path));
		// listFiles gives null while the folder does not exist; this snapshot lets the loop below
		// find the file the click adds.
		List<File> before = dir.listFiles() == null ? new ArrayList<File>() : Arrays.asList(dir.listFiles());
		a.findViewById(R.id.imageViewSave).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Saving runs inline, so its toast is already the latest after one idle.
		assertEquals(a.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".png") && !before.contains(f)) {
				FileInputStream in = new FileInputStream(f);
				Bitmap saved = BitmapFactory.decodeStream(in);
				in.close();
				f.delete(); // names have one-second resolution: a second save may reuse it
				return saved;
			}
		}
		// fail throws, so the return after it is never reached.
		fail("no PNG saved in " + dir);
		return null;
	}

	/** A pixel of the saved PNG, which is trimmed to the frame. */
	public static int pixel(Activity a, Bitmap saved, float x, float y) {
		float[] p = at(a, x, y);
		float[] origin = at(a, 0, 0);
		// Example: with scale 2/3 on a 320 x 470 display, the frame origin maps to (0, 35) and
		// frame point (240, 150) to (160, 135), so the PNG pixel read is (160, 100).
		return saved.getPixel((int) (p[0] - origin[0]), (int) (p[1] - origin[1]));
	}

	/**
	 * Walks the tree depth first in child order, so the sliders come out in layout order.
	 */
	private static void seekBars(View v, List<SeekBar> out) {
		if (v instanceof SeekBar) {
			out.add((SeekBar) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				seekBars(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/** Sets the open colour dialog's alpha, red, green and blue sliders and presses OK. */
	public static void pickColor(int color) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		List<SeekBar> bars = new ArrayList<SeekBar>();
		seekBars(dialog.getWindow().getDecorView(), bars);
		int[] argb = { Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color) };
		// Relies on the first four sliders in layout order being alpha, red, green and blue.
		for (int i = 0; i < 4; i++) {
			bars.get(i).setProgress(argb[i]);
		}
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void fillTwoCellsSwitchStyleSetBorderAndSave() throws Exception {
		FreeGridsActivity a = open(FreeGridsActivity.class, 105, FrameResources.FREE_GRIDS[0]);
		// Grid 1: a left and a right cell, "+" at their centres (120,300) and (360,300).
		fill(a, a.gridView, 120, 300, Color.RED);
		fill(a, a.gridView, 360, 300, Color.BLUE);
		// Each filled cell holds one grid item.
		assertEquals(2, a.gridView.getImages().size());

		a.findViewById(R.id.iv_border).performClick();
		((SeekBar) a.findViewById(R.id.sb_border_size)).setProgress(12);
		// Border width 12; the click opens the colour dialog that pickColor answers with green.
		a.findViewById(R.id.iv_border_color).performClick();
		pickColor(Color.GREEN);
		a.findViewById(R.id.iv_border_done).performClick();

		// A sticker from the sticker screen lands centred.
		a.findViewById(R.id.imageViewSticker).performClick();
		ShadowActivity.IntentForResult stickers = shadowOf(a).getNextStartedActivityForResult();
		ArrayList<String> urls = new ArrayList<String>();
		urls.add("file://" + photo(Color.YELLOW));
		shadowOf(a).receiveResult(stickers.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", urls));

		// Grid 2 (tile 1001): a top and a bottom cell; the two photos move into them in order.
		a.findViewById(R.id.iv_free_grids_style).performClick();
		a.gridStyleContainer.findViewById(1001).performClick();
		assertEquals(3, a.gridView.getImages().size());
		// The sticker follows the two photos in the item list and keeps its centred place through
		// the style change.
		ImageItem sticker = (ImageItem) a.gridView.getImages().get(2);
		assertTrue(sticker.isSticker());
		assertEquals(a.gridView.getWidth() / 2f, sticker.getCenterX(), 1f);
		assertEquals(a.gridView.getHeight() / 2f, sticker.getCenterY(), 1f);

		Bitmap saved = save(a);
		// The photos now fill the top cell (red, around y 150) and the bottom cell (blue, around y
		// 450) in the order they were added.
		assertEquals(Color.RED, pixel(a, saved, 240, 150));
		assertEquals(Color.BLUE, pixel(a, saved, 240, 450));
		// (60,300) lies on the split between the two cells, so it shows the green border; the
		// centre (240,300) is covered by the yellow sticker.
		assertEquals(Color.GREEN, pixel(a, saved, 60, 300));
		assertEquals(Color.YELLOW, pixel(a, saved, 240, 300));
	}

	@Test
	public void emptySaveHintsRemoveBringsThePlusBackAndBackDeletesTheTempFolder() throws Exception {
		FreeGridsActivity a = open(FreeGridsActivity.class, 105, FrameResources.FREE_GRIDS[2]);
		// Save with no photo: a hint, nothing written.
		a.findViewById(R.id.imageViewSave).performClick();
		// With no photo, saving only shows a hint and writes nothing.
		assertEquals(a.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
		// Grid 3: a slanted left cell, right-top and right-bottom cells.
		fill(a, a.gridView, 140, 300, Color.RED);
		fill(a, a.gridView, 360, 150, Color.BLUE);

		// Edit the blue photo: the effects screen writes the edited photo to the save path it is given.
		tap(a, a.gridView, 400, 150);
		// Tapping the filled cell opens its item menu; item 0 starts the effects screen with
		// request 200.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult effects = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(200, effects.requestCode);
		String edited = effects.intent.getStringExtra("savepath");
		// The edited path lies under FrameResources.basePath; the test then writes a green PNG
		// there, as the effects screen would.
		assertTrue(edited.startsWith(FrameResources.basePath));
		new File(edited).getParentFile().mkdirs();
		photo(Color.GREEN, new File(edited));
		shadowOf(a).receiveResult(effects.intent, Activity.RESULT_OK, new Intent());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, a.gridView.getImages().size());
		// After the result, the item points at the edited file instead of the original pick.
		assertEquals(edited, ((ImageItem) a.gridView.getImages().get(1)).getImagePath());

		tap(a, a.gridView, 100, 300);
		// Item 1 of the menu removes the photo from the left cell.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals(1, a.gridView.getImages().size());
		// The left cell is empty again: its "+" opens the picker, the filled one opens the menu.
		tap(a, a.gridView, 140, 300);
		// Only an empty cell starts the picker, so request 100 shows that the "+" came back.
		assertEquals(100, shadowOf(a).getNextStartedActivityForResult().requestCode);

		// The temp folder exists while the editor is open.
		assertTrue(new File(FrameResources.tempFolderPath).exists());
		a.findViewById(R.id.iv_free_grids_style).performClick();
		// Back with the style panel open closes the panel, not the editor.
		a.onBackPressed();
		assertFalse(a.isFinishing());
		a.findViewById(R.id.imageViewShowToolSDialog).performClick();
		// With the tools dialog shown, two back presses are needed before the editor finishes, and
		// finishing deletes the temp folder.
		a.onBackPressed();
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(new File(FrameResources.tempFolderPath).exists());
	}
}
