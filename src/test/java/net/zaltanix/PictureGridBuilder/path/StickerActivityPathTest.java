/*
 * Drives StickerActivityPath under Robolectric. Each test reaches the editor through AppStart,
 * fills blocks by tapping their "+" and answering the picker with a solid-colour PNG, then checks
 * saved or drawn pixels. Points are given in the frame's 480x600 pixels and scaled to the laid-out
 * view. The main looper is idled after each step, so results are applied before anything is
 * asserted.
 */
package net.zaltanix.PictureGridBuilder.path;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;

import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityPathTest {

	@Before
	public void runTasksInline() {
		// Runs every AsyncTask on the calling thread, so background loads are already done when
		// the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Opens the editor as the style chooser does and lets the layout pass load the frame. */
	private StickerActivityPath open(int type, int frame) {
		Intent intent = AppStart.editor(type, frame);
		StickerActivityPath a = Robolectric.buildActivity(StickerActivityPath.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	/** Taps at (x, y) given in the frame's 480x600 pixels. */
	private void tap(StickerViewPath v, float x, float y) {
		// Scales design pixels to view pixels; for example, on a 960x1200 view the point (240,
		// 200) becomes (480, 400).
		x = x * v.getWidth() / 480f;
		y = y * v.getHeight() / 600f;
		long t = SystemClock.uptimeMillis();
		// A DOWN and an UP at the same point 10 ms apart make a tap rather than a drag.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	private String photo(int color) throws Exception {
		Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		File f = File.createTempFile("photo", ".png");
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getAbsolutePath();
	}

	/** Taps the "+" at (x, y), checks the picker opens for request 100, and returns it a photo. */
	private void fill(StickerActivityPath a, float x, float y, int color) throws Exception {
		tap(a.stickerView, x, y);
		org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(100, started.requestCode);
		// The picker's answer carries the photo's file path in the "path" extra.
		shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("path", photo(color)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private Bitmap decode(File f) throws Exception {
		java.io.InputStream in = new java.io.FileInputStream(f);
		Bitmap b = BitmapFactory.decodeStream(in);
		in.close();
		return b;
	}

	private File save(StickerActivityPath a) {
		// The folder is external storage plus the image_path string, so both must match where the
		// editor writes.
		File dir = new File(Environment.getExternalStorageDirectory() + a.getString(R.string.image_path));
		// The earlier listing tells the new PNG apart from older ones; it is null if the folder
		// did not exist yet.
		File[] before = dir.listFiles();
		a.findViewById(R.id.image_view_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
		for (File f : dir.listFiles()) {
			if (f.getName().endsWith(".png") && (before == null || !java.util.Arrays.asList(before).contains(f))) {
				return f;
			}
		}
		fail("no PNG saved in " + dir);
		return null;
	}

	@Test
	public void irregularGridFillsTwoBlocksSavesAndRemoveBringsPlusBack() throws Exception {
		StickerActivityPath a = open(102, FrameResources.IRREGULAR_GRID_FRAMES[0]);
		// Frame 1: a diagonal from (0,400) to (480,200) splits the 480x600 view; "+" at (240,200) and (240,400).
		fill(a, 240, 200, Color.RED);
		fill(a, 240, 400, Color.BLUE);
		assertEquals(2, a.stickerView.getImages().size());

		Bitmap saved = decode(save(a));
		// the PNG is the view's non-transparent box, its last row and column included
		Bitmap shown = Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		// isSaving is set so that the reference picture is drawn in the same mode as the save
		// under test.
		a.stickerView.isSaving = true;
		a.stickerView.draw(new android.graphics.Canvas(shown));
		// The box starts inverted, so union with the pixels found below pulls its edges out to
		// their extremes.
		android.graphics.Rect box = new android.graphics.Rect(shown.getWidth(), shown.getHeight(), -1, -1);
		for (int x = 0; x < shown.getWidth(); x++) {
			for (int y = 0; y < shown.getHeight(); y++) {
				if (shown.getPixel(x, y) != Color.TRANSPARENT) {
					box.union(x, y);
				}
			}
		}
		// Rect.width() is right minus left, so a box over columns 0 to 959 has width 959 and the
		// PNG must be 960 wide.
		assertEquals(box.width() + 1, saved.getWidth());
		assertEquals(box.height() + 1, saved.getHeight());
		float sx = a.stickerView.getWidth() / 480f, sy = a.stickerView.getHeight() / 600f;
		// On the diagonal y = 400 - x * 200 / 480 the line is at 375 for x = 60 and at 225 for x =
		// 420, so the first two points lie above it (red) and the last two lie below it (blue).
		assertEquals(Color.RED, saved.getPixel((int) (60 * sx), (int) (60 * sy)));
		assertEquals(Color.RED, saved.getPixel((int) (420 * sx), (int) (100 * sy)));
		assertEquals(Color.BLUE, saved.getPixel((int) (60 * sx), (int) (540 * sy)));
		assertEquals(Color.BLUE, saved.getPixel((int) (420 * sx), (int) (300 * sy)));

		// Tap the red photo, choose Remove: the block is empty and its "+" opens the picker again.
		tap(a.stickerView, 100, 100);
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(menu).clickOnItem(1);
		assertEquals(1, a.stickerView.getImages().size());
		tap(a.stickerView, 240, 200);
		assertEquals(100, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void shapeFrameKeepsEachPhotoInsideItsShape() throws Exception {
		StickerActivityPath a = open(103, FrameResources.SHAPE_FRAMES[1]);
		// Frame 2: two octagons centred at (240,170) and (240,430), radius 130.
		fill(a, 240, 170, Color.RED);
		fill(a, 240, 430, Color.BLUE);
		Bitmap saved = decode(save(a));
		float sx = a.stickerView.getWidth() / 480f, sy = a.stickerView.getHeight() / 600f;
		// (240,120) and (240,480) are 50 px from the centres, inside radius 130; (30,30) is about
		// 252 px from (240,170), outside both octagons.
		assertEquals(Color.RED, saved.getPixel((int) (240 * sx), (int) (120 * sy)));
		assertEquals(Color.BLUE, saved.getPixel((int) (240 * sx), (int) (480 * sy)));
		int corner = saved.getPixel((int) (30 * sx), (int) (30 * sy));
		assertTrue(corner != Color.RED && corner != Color.BLUE);
	}

	/** Closing the freehand bar gives taps back to the frame; Back closes the open panel first, then clears the temp folder and finishes. */
	@Test
	public void closedPanelsGiveTapsBackAndBackCleansUp() throws Exception {
		StickerActivityPath a = open(102, FrameResources.IRREGULAR_GRID_FRAMES[1]);
		// Two clicks open and close the freehand bar; the tap after that must reach the frame and
		// open the picker, not draw.
		a.findViewById(R.id.imageViewDrawFreehand).performClick();
		a.findViewById(R.id.imageViewDrawFreehand).performClick();
		tap(a.stickerView, 150, 300);
		assertEquals(100, shadowOf(a).getNextStartedActivityForResult().requestCode);

		// The temp folder exists while the editor is open; the final Back must delete it.
		assertTrue(new File(FrameResources.TEMP_DIR).isDirectory());
		a.onBackPressed(); // the brush panel opened with the bar is still up
		assertFalse(a.isFinishing());
		a.findViewById(R.id.image_view_edit).performClick();
		a.onBackPressed();
		assertFalse(a.textureOptions.isShown());
		assertFalse(a.isFinishing());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertFalse(new File(FrameResources.TEMP_DIR).exists());
	}

	/** Edit hands the photo to the effects screen; its result replaces the photo in the edited block, not the last one filled. */
	@Test
	public void editedPhotoGoesBackIntoItsOwnBlock() throws Exception {
		StickerActivityPath a = open(102, FrameResources.IRREGULAR_GRID_FRAMES[0]);
		fill(a, 240, 200, Color.RED);
		fill(a, 240, 400, Color.BLUE);
		// (100,100) is in the red block; item 0 of its menu is Edit.
		tap(a.stickerView, 100, 100);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		org.robolectric.shadows.ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(200, edit.requestCode);
		String savePath = edit.intent.getStringExtra("savepath");
		// The save path names a new Edit_ file under outputDir, where the effects screen is to
		// write its result.
		assertTrue(savePath.startsWith(FrameResources.outputDir + File.separator + "Edit_"));
		File out = new File(savePath);
		// The test plays the effects screen: it writes a green PNG at the save path and reports
		// bitmapchanged.
		out.getParentFile().mkdirs();
		new File(photo(Color.GREEN)).renameTo(out);
		shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("bitmapchanged", true));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, a.stickerView.getImages().size());
		Bitmap shown = Bitmap.createBitmap(a.stickerView.getWidth(), a.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
		a.stickerView.draw(new android.graphics.Canvas(shown));
		float sx = a.stickerView.getWidth() / 480f, sy = a.stickerView.getHeight() / 600f;
		// Both red sample points now show green, and the blue block, which was filled last, is
		// untouched.
		assertEquals(Color.GREEN, shown.getPixel((int) (60 * sx), (int) (60 * sy)));
		assertEquals(Color.GREEN, shown.getPixel((int) (420 * sx), (int) (100 * sy)));
		assertEquals(Color.BLUE, shown.getPixel((int) (60 * sx), (int) (540 * sy)));
	}
}
