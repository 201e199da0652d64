/*
 * Robolectric tests that drive the advanced-grid flow from the photo picker into the collage
 * editor, then save, filter a cell and change panels. setUp fills a fake media store with six
 * solid-colour photos, and the tests expect the picker to list them in the order they were added,
 * so picker position i matches paths.get(i). The static helpers openPicker, pickAndDone, waitFor,
 * takeSaved and holds are also used by the film-strip and freehand tests. Each save must be
 * followed by takeSaved before the next save, because takeSaved expects exactly one PNG and
 * deletes it. Native graphics and a fixed 360x640dp screen make rendered pixels exact enough to
 * compare.
 */
package com.km.fotogrids;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.km.fotogrids.filter.FilterRegistry;
import com.km.fotogrids.filter.FilterType;
import com.km.fotogrids.multiimagepicker.GalleryActivity;
import com.km.fotogrids.view.EffectView;
import com.km.fotogrids.view.StickerView;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class GridCollageStickerActivityTest {

    /**
     * Holds the photo files for one test; JUnit deletes the folder after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Paths in the order they were added, compared by the tests against the picker's "arrayImage"
     * extra.
     */
    private final List<String> paths = new ArrayList<String>();

    @Before
    public void setUp() throws Exception {
        FakeMediaStore.install();
        int[] colors = { Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN, Color.MAGENTA };
        // The last argument falls by 1000 per photo (6000, 5000, ... 1000), and the tests expect
        // the picker's order to follow insertion order.
        for (int i = 0; i < colors.length; i++)
            paths.add(FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], 6000 - i * 1000));
    }

    /** The picker as MainActivity's advanced-grid / film-strip buttons open it. */
    public static GalleryActivity openPicker(boolean filmStrip) {
        // Builds the Intent the hub button would send; filmStrip chooses between the film-strip
        // and advanced-grid button ids.
        Intent intent = AppStart.fromHub(filmStrip ? R.id.button_film_strip : R.id.button_advance_grid);
        // setup() runs the activity through create, start, resume and makes it visible, so its
        // views can be clicked at once.
        return Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
    }

    public static Intent pickAndDone(GalleryActivity picker, int count) {
        GridView grid = (GridView) picker.findViewById(R.id.gridGallery);
        for (int i = 0; i < count; i++)
            grid.performItemClick(null, i, i);
        picker.findViewById(R.id.imageDone1).performClick();
        // Consumes and returns the next started activity, or null when Done started nothing, which
        // the count test relies on.
        return shadowOf(picker).getNextStartedActivity();
    }

    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock deadline of 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            // Fails the test once the deadline passes, so a condition that never holds ends in
            // "timed out" rather than a hang.
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs pending main-looper tasks so results posted by background work arrive; the
            // sleep gives that work time to run.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Waits for the save toast, returns the one saved PNG and deletes it. */
    public static Bitmap takeSaved(String toast) throws Exception {
        // A finished save is detected only by the toast text.
        waitFor(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        File[] files = new File(Environment.getExternalStorageDirectory(), "PictureGridBuilder").listFiles((d, n) -> n.endsWith(".png"));
        // Exactly one PNG must exist, so a leftover from an earlier save would fail here; the
        // delete below keeps the folder empty for the next call.
        assertEquals(1, files.length);
        FileInputStream in = new FileInputStream(files[0]);
        Bitmap saved = BitmapFactory.decodeStream(in);
        in.close();
        files[0].delete();
        // Clears the toast so the next takeSaved waits for a new one instead of matching this same
        // text at once.
        ShadowToast.reset();
        return saved;
    }

    /**
     * Samples every second pixel in both directions, a quarter of the image, and returns on the
     * first exact match; for a 720x720 bitmap that is at most 360x360 = 129600 checks.
     */
    static boolean holds(Bitmap b, int color) {
        for (int y = 0; y < b.getHeight(); y += 2)
            for (int x = 0; x < b.getWidth(); x += 2)
                if (b.getPixel(x, y) == color)
                    return true;
        return false;
    }

    @Test
    public void threePickedPhotosMakeAGridThatSavesAndFiltersACell() throws Exception {
        Intent intent = pickAndDone(openPicker(false), 3);
        assertEquals(GridCollageStickerActivity.class.getName(), intent.getComponent().getClassName());
        // The first three added photos, in order, are what the picker hands over.
        assertEquals(paths.subList(0, 3), intent.getStringArrayListExtra("arrayImage"));

        GridCollageStickerActivity editor = Robolectric.buildActivity(GridCollageStickerActivity.class, intent).setup().get();
        // Lets posted image loading finish before the images are counted.
        shadowOf(Looper.getMainLooper()).idle();
        StickerView view = (StickerView) editor.findViewById(R.id.filmstrip_view);
        assertEquals(3, view.getImages().size());

        editor.findViewById(R.id.image_view_save).performClick();
        Bitmap saved = takeSaved(editor.getString(R.string.collage_saved));
        // Saved width must equal the view width within one pixel.
        assertEquals(view.getWidth(), saved.getWidth(), 1);
        for (int color : new int[] { Color.RED, Color.GREEN, Color.BLUE })
            assertTrue(Integer.toHexString(color), holds(saved, color));

        // long-press the red cell, then choose "Gray" in the filter strip
        EffectView red = (EffectView) view.getImages().get(0);
        // A copy of the red cell's rectangle as getScale returns it, used below as the cell's
        // bounds in view coordinates.
        RectF cell = new RectF(red.getScale());
        long down = SystemClock.uptimeMillis();
        // Down and up share one downTime and point; idling one second of looper time between them
        // lets the long-press timeout fire.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, cell.centerX(), cell.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, cell.centerX(), cell.centerY(), 0));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.view_filter).getVisibility());
        Thread.sleep(600);
        // Filter buttons in the strip are looked up by id equal to their index in
        // FilterRegistry.filterTypes, so Gray's index finds its button.
        int gray = Arrays.asList(FilterRegistry.filterTypes).indexOf(FilterType.Gray);
        editor.findViewById(R.id.scrlView).findViewById(gray).performClick();
        waitFor(() -> {
            int p = red.getBitmap().getPixel(0, 0);
            // Pure red has red 255 and blue 0, so equal red and blue at pixel (0,0) shows the grey
            // filter has reached the bitmap; the dialog must also be gone before saving.
            return Color.red(p) == Color.blue(p) && !editor.progressDialog.isShowing();
        });

        Thread.sleep(1000); // file names have one-second resolution
        editor.findViewById(R.id.image_view_save).performClick();
        saved = takeSaved(editor.getString(R.string.collage_saved));
        // Treats the saved image as a band as tall as the view is wide, centred vertically; for a
        // 720x1100 view top is 190, so view y 400 maps to saved y 210.
        int top = (view.getHeight() - view.getWidth()) / 2;
        // the grey photo still covers its whole cell, near the corners as in the centre
        for (float[] f : new float[][] { { .5f, .5f }, { .15f, .15f }, { .85f, .15f }, { .15f, .85f }, { .85f, .85f } }) {
            int p = saved.getPixel((int) (cell.left + f[0] * cell.width()), (int) (cell.top + f[1] * cell.height()) - top);
            // Equal channels mean grey, and red below 150 rules out a white or light background
            // showing through.
            assertTrue(Integer.toHexString(p), Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) < 150);
        }
        // No pure red pixel may remain anywhere, while the other two cells keep their colours.
        assertFalse(holds(saved, Color.RED));
        assertTrue(holds(saved, Color.GREEN) && holds(saved, Color.BLUE));
    }

    @Test
    public void pickerKeepsTheCountBetweenThreeAndMax() {
        GalleryActivity picker = openPicker(false);
        // With one photo picked, Done starts nothing and a toast explains the lower bound.
        assertNull(pickAndDone(picker, 1));
        assertEquals("Select atleast 3 photos.", ShadowToast.getTextOfLatestToast());

        GridView grid = (GridView) picker.findViewById(R.id.gridGallery);
        // Position 0 is already picked, so this tries five more; the sixth selection exceeds the
        // maximum of five, leaving photos 0 to 4.
        for (int i = 1; i < 6; i++)
            grid.performItemClick(null, i, i);
        assertEquals("Maximum 5 photos can be selected.", ShadowToast.getTextOfLatestToast());
        // a tap on a picked photo in the strip takes it out
        ((ViewGroup) ((ViewGroup) picker.findViewById(R.id.hListView1)).getChildAt(0)).getChildAt(0).performClick();
        picker.findViewById(R.id.imageDone1).performClick();
        assertEquals(paths.subList(1, 5), shadowOf(picker).getNextStartedActivity().getStringArrayListExtra("arrayImage"));
        // Every cursor the fake media store handed out must have been closed by the time the
        // picker is done.
        assertTrue("album queries close their cursors", FakeMediaStore.allClosed());
    }

    @Test
    public void editorPanelsChangeLayoutTextureAndAdjust() throws Exception {
        GridCollageStickerActivity editor = Robolectric.buildActivity(GridCollageStickerActivity.class,
                pickAndDone(openPicker(false), 4)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        StickerView view = (StickerView) editor.findViewById(R.id.filmstrip_view);
        assertEquals(4, view.getImages().size());

        editor.findViewById(R.id.imageView_change_grid).performClick();
        android.widget.LinearLayout thumbs = (android.widget.LinearLayout) editor.findViewById(R.id.linearLayout_grid_thumbnail);
        // The layout panel offers ten thumbnails; choosing one keeps all four images and their
        // order, as the path of the fourth shows.
        assertEquals(10, thumbs.getChildCount());
        thumbs.getChildAt(1).performClick();
        assertEquals(4, view.getImages().size());
        assertEquals(paths.get(3), ((EffectView) view.getImages().get(3)).getImagePath());

        editor.findViewById(R.id.image_view_edit).performClick();
        editor.findViewById(1002).performClick();
        // The item with id 1002 in the edit panel must set textureResId to
        // FrameResources.textures[2].
        assertEquals(net.zaltanix.PictureGridBuilder.config.FrameResources.textures[2], editor.textureResId);

        editor.findViewById(R.id.imageViewborder).performClick();
        ((android.widget.SeekBar) editor.findViewById(R.id.seekbar_adjust_padding)).setProgress(30);
        // Seek-bar progress is expected to become the block padding unchanged, 30 for 30.
        assertEquals(30, view.getBlockPadding());
        editor.findViewById(R.id.imageView3DOption).performClick();
        assertTrue(view.is3DEnabled());
        // These freehand-bar clicks carry no assertions; they only have to run without throwing.
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
        editor.findViewById(R.id.imageViewBrushSize).performClick();
        editor.findViewById(R.id.imageViewUndoClick).performClick();
        editor.findViewById(R.id.imageViewDoneClick).performClick();
        // Repeated back presses unwind the panels opened above, and the last must finish the
        // activity.
        for (int i = 0; i < 6; i++)
            editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }
}
