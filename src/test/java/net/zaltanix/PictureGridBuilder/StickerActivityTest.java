package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;
import net.zaltanix.PictureGridBuilder.objects.StickerButton;
import net.zaltanix.PictureGridBuilder.objects.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityTest {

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
		File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return f.getAbsolutePath();
	}

	private static StickerActivity openFirstRegularGrid() throws Exception {
		// the Intent the style chooser sends for its first regular grid
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class);
		intent.putExtra("frame", FrameResources.REGULAR_GRID_FRAMES[0].intValue());
		final StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.stickerView.buttons.size() == 2;
			}
		});
		return activity;
	}

	/** Taps the "+" of cell i and answers the photo picker with the given file. */
	private static void fillCell(final StickerActivity activity, int i, String path) throws Exception {
		final StickerView view = activity.stickerView;
		StickerButton plus = (StickerButton) view.buttons.get(i);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, plus.x, plus.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, plus.x, plus.y, 0));
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(100, picker.requestCode);
		final int before = view.getImages().size();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra("path", path));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return view.getImages().size() == before + 1;
			}
		});
		assertTrue(plus.hidden);
	}

	private static File[] savedPngs() {
		File dir = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.image_path));
		File[] files = dir.listFiles(new FileFilter() {
			public boolean accept(File f) {
				return f.getName().endsWith(".png");
			}
		});
		return files == null ? new File[0] : files;
	}

	@Test
	public void fillTwoCellsAndSaveTheTrimmedCollage() throws Exception {
		final StickerActivity activity = openFirstRegularGrid();

		// nothing to save yet: no file, the user is told to add a photo
		activity.findViewById(R.id.image_view_save).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(activity.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
		assertEquals(0, savedPngs().length);

		fillCell(activity, 0, photo("red.png", Color.RED, 200, 150));
		fillCell(activity, 1, photo("blue.png", Color.BLUE, 150, 200));

		activity.findViewById(R.id.image_view_save).performClick();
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
		view.buttonsHidden = true;
		view.draw(new Canvas(full));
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
		assertTrue(maxX - minX + 1 < full.getWidth() || maxY - minY + 1 < full.getHeight());
		assertEquals(maxX - minX + 1, saved.getWidth());
		assertEquals(maxY - minY + 1, saved.getHeight());

		int w = saved.getWidth(), h = saved.getHeight();
		assertEquals(Color.RED, saved.getPixel(w / 4, h / 2));
		assertEquals(Color.BLUE, saved.getPixel(w * 3 / 4, h / 2));
		// the padding between the two cells shows the background texture
		int gap = saved.getPixel(w / 2, h / 2);
		assertNotEquals(Color.RED, gap);
		assertNotEquals(Color.BLUE, gap);
		assertEquals(255, Color.alpha(gap));
	}

	private static void touch(StickerView view, int action, long down, long at, float x, float y) {
		view.dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	private static int colorAt(StickerView view, float x, float y) {
		Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown.getPixel((int) x, (int) y);
	}

	/** Double-taps (x, y) and picks option `which` of the dialog that opens. */
	private static void chooseOption(StickerView view, float x, float y, int which) {
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, t, t, x, y);
		touch(view, MotionEvent.ACTION_UP, t, t + 50, x, y);
		touch(view, MotionEvent.ACTION_DOWN, t + 150, t + 150, x, y);
		touch(view, MotionEvent.ACTION_UP, t + 150, t + 200, x, y);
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
		touch(view, MotionEvent.ACTION_DOWN, t, t, cell0.x, cell0.y);
		for (int i = 1; i <= 4; i++) {
			touch(view, MotionEvent.ACTION_MOVE, t, t + 20 * i, cell0.x + (cell1.x - cell0.x) * i / 4, cell0.y);
		}
		touch(view, MotionEvent.ACTION_UP, t, t + 100, cell1.x, cell1.y);
		assertEquals(Color.BLUE, colorAt(view, cell0.x, cell0.y));
		assertEquals(Color.RED, colorAt(view, cell1.x, cell1.y));

		// Edit opens the effects screen on the photo; its result replaces the photo in that cell
		chooseOption(view, cell1.x, cell1.y, 0);
		ShadowActivity.IntentForResult effects = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(EffectsActivity.class.getName(), effects.intent.getComponent().getClassName());
		assertEquals(200, effects.requestCode);
		assertEquals(red, effects.intent.getStringExtra("inputpath"));
		String savePath = effects.intent.getStringExtra("savepath");
		assertTrue(savePath.contains("Edit_"));
		new File(savePath).getParentFile().mkdirs();
		new File(photo("green.png", Color.GREEN, 200, 150)).renameTo(new File(savePath));
		shadowOf(activity).receiveResult(effects.intent, Activity.RESULT_OK, new Intent());
		assertEquals(Color.GREEN, colorAt(view, cell1.x, cell1.y));
		assertEquals(Color.BLUE, colorAt(view, cell0.x, cell0.y));

		// Remove empties the cell and shows its "+" again
		chooseOption(view, cell0.x, cell0.y, 1);
		assertFalse(cell0.hidden);
		assertEquals(1, view.getImages().size());

		// Back first closes the adjust panel, then leaves
		activity.findViewById(R.id.imageViewborder).performClick();
		assertTrue(activity.bottomAdjustMenu.isShown());
		activity.onBackPressed();
		assertFalse(activity.bottomAdjustMenu.isShown());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
