/*
 * Drives the cover maker under Robolectric with native graphics in a 640x360dp landscape
 * configuration. It covers the layout chooser grid, the landscape multi-picker, and
 * GridCollageStickerFacebookActivity's save, grid change, adjust panel, filter strip and effects
 * round trip. The photos helper writes solid-colour PNGs to a temporary folder, and openEditor
 * builds the editor from the same extras the picker's Done sends, then idles the main looper.
 * setUp runs AsyncTask work on the calling thread and tearDown restores it. The checks read the
 * editor's frameWidth, frameHeight, stickerView and outputFile fields directly and compare them
 * with decoded pixels of the saved file.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.km.fotogrids.multiimagepicker.GalleryActivityLandscape;
import com.km.fotogrids.view.EffectView;

import net.zaltanix.PictureGridBuilder.EffectsActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.facebookcover.customgridview.FacebookGridActivity;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import org.junit.After;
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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Facebook cover: layout chooser, then the 851x315 editor and its save, on a phone held sideways. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w640dp-h360dp")
public class FacebookCoverTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    /**
     * Each photo is a 640x480 single-colour PNG. createTempFile gives every file a unique name in
     * the rule's folder.
     */
    private ArrayList<String> photos(int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<String>();
        for (int color : colors) {
            Bitmap b = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            new Canvas(b).drawColor(color);
            File f = File.createTempFile("photo", ".png", folder.getRoot());
            FileOutputStream out = new FileOutputStream(f);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            paths.add(f.getPath());
        }
        return paths;
    }

    /** Opens the editor with the Intent the picker's Done builds. */
    private GridCollageStickerFacebookActivity openEditor(ArrayList<String> paths, int position) {
        // "position" selects the chooser layout and "arrayImage" carries the photo paths in order.
        return openEditor(new Intent(app, GridCollageStickerFacebookActivity.class)
                .putExtra("position", position).putExtra("arrayImage", paths));
    }

    private GridCollageStickerFacebookActivity openEditor(Intent intent) {
        GridCollageStickerFacebookActivity editor = Robolectric.buildActivity(GridCollageStickerFacebookActivity.class, intent).setup().get();
        // Runs work posted during setup, so stickerView is filled before callers read it.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void chosenLayoutPickedPhotosAndSavedCoverOf851x315() throws Exception {
        FacebookGridActivity chooser = Robolectric.buildActivity(FacebookGridActivity.class, AppStart.fromHub(R.id.button_facebook_cover)).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridView1);
        assertEquals(9, grid.getAdapter().getCount());
        // Each pair is a chooser position and its expected category_index. In every pair,
        // category_index equals the number of photos the editor shows for that position in the
        // next test: position 0 gives 3, positions 1 and 3 give 4, and positions 4 and 8 give 5.
        int[][] expected = {{8, 5}, {4, 5}, {3, 4}, {1, 4}, {0, 3}};
        Intent picker = null;
        for (int[] e : expected) {
            grid.getAdapter().getView(e[0], null, grid).performClick();
            // The loop leaves picker holding position 0's Intent, which the gallery below is built
            // from.
            picker = shadowOf(chooser).getNextStartedActivity();
            assertEquals(GalleryActivityLandscape.class.getName(), picker.getComponent().getClassName());
            assertTrue(picker.getBooleanExtra("islandscape", false));
            assertTrue(picker.getBooleanExtra("multi_selection", false));
            assertEquals(e[0], picker.getIntExtra("position", -1));
            assertEquals(e[1], picker.getIntExtra("category_index", -1));
        }

        // The 3-photo layout: two picked photos are refused, the third lets Done open the editor.
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        FakeMediaStore.install();
        for (int i = 0; i < 3; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], 3000 - i);
        GalleryActivityLandscape gallery = Robolectric.buildActivity(GalleryActivityLandscape.class, picker).setup().get();
        GridView photos = (GridView) gallery.findViewById(R.id.gridGallery);
        photos.performItemClick(null, 0, 0);
        photos.performItemClick(null, 1, 1);
        gallery.findViewById(R.id.imageDone1).performClick();
        // Two photos are too few for a three-photo layout, so Done starts nothing.
        assertNull(shadowOf(gallery).getNextStartedActivity());
        photos.performItemClick(null, 2, 2);
        gallery.findViewById(R.id.imageDone1).performClick();
        Intent done = shadowOf(gallery).getNextStartedActivity();
        assertEquals(GridCollageStickerFacebookActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(0, done.getIntExtra("position", -1));
        assertTrue("album queries close their cursors", FakeMediaStore.allClosed());

        GridCollageStickerFacebookActivity editor = openEditor(done);
        // 851 / 315 is about 2.70, and the frame must match it within 0.01, whatever the screen
        // size.
        assertEquals(851f / 315f, editor.frameWidth / editor.frameHeight, 0.01f);
        assertEquals(3, editor.stickerView.getImages().size());
        editor.findViewById(R.id.imageViewSave).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(app.getString(R.string.collage_saved), ShadowToast.getTextOfLatestToast());
        File saved = editor.outputFile;
        assertTrue(saved.getPath().startsWith(Environment.getExternalStorageDirectory() + app.getString(R.string.image_path)));
        Bitmap cover = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(851, cover.getWidth());
        assertEquals(315, cover.getHeight());
        // The one 3-photo layout has three equal columns, photos in the picked order.
        for (int i = 0; i < 3; i++)
            assertEquals(colors[i], cover.getPixel(851 * (2 * i + 1) / 6, 157));
    }

    @Test
    public void eachChooserPositionGetsItsOwnLayoutOfThatManyCells() throws Exception {
        ArrayList<String> four = photos(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        ArrayList<String> five = photos(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN);
        assertEquals(4, openEditor(four, 1).stickerView.getImages().size());
        assertEquals(4, openEditor(four, 3).stickerView.getImages().size());
        assertEquals(5, openEditor(five, 4).stickerView.getImages().size());
        GridCollageStickerFacebookActivity last = openEditor(five, 8);
        // Position 8 is the last layout, and the editor stays open for it.
        assertFalse(last.isFinishing());
        assertEquals(5, last.stickerView.getImages().size());
        // Another layout of the same count, picked from the grid strip, also fills the whole cover.
        last.findViewById(R.id.imageView_change_grid).performClick();
        LinearLayout strip = (LinearLayout) last.findViewById(R.id.linearLayout_grid_thumbnail);
        // Six thumbnails are offered for five-photo layouts. The sixth is chosen.
        assertEquals(6, strip.getChildCount());
        strip.getChildAt(5).performClick();
        assertEquals(5, last.stickerView.getImages().size());
        float bottom = 0;
        for (Object o : last.stickerView.getImages())
            bottom = Math.max(bottom, ((EffectView) o).getScale().bottom);
        assertEquals(last.frameHeight, bottom, 1f);

        // Saved with no panel open, then with Adjust open: the panel lies over the cover, the image is the same.
        last.findViewById(R.id.imageView_change_grid).performClick();
        // A second tap on the grid button closes the strip. Idling one second lets any hide
        // animation finish before isShown is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(strip.isShown());
        last.findViewById(R.id.imageViewSave).performClick();
        Bitmap plain = BitmapFactory.decodeFile(last.outputFile.getPath());
        last.findViewById(R.id.imageViewborder).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(last.findViewById(R.id.bottom_adjust_menu_holder).isShown());
        last.findViewById(R.id.imageViewSave).performClick();
        // sameAs compares pixels, so the open Adjust panel must not be drawn into the saved cover.
        assertTrue(plain.sameAs(BitmapFactory.decodeFile(last.outputFile.getPath())));
    }

    @Test
    public void tappedPhotoOpensFilterStripAndItsEditGoesToEffects() throws Exception {
        GridCollageStickerFacebookActivity editor = openEditor(photos(Color.RED, Color.GREEN, Color.BLUE), 0);
        EffectView first = (EffectView) editor.stickerView.getImages().get(0);
        // Selecting then tapping the same image opens the filter strip. Null is passed for the
        // second argument of both calls.
        editor.onObjectSelected(first, null);
        editor.onObjectTapped(first, null);
        assertTrue(editor.findViewById(R.id.view_filter).isShown());

        editor.showEditImageOptions(null);
        Intent edit = shadowOf(editor).getNextStartedActivity();
        assertEquals(EffectsActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(first.getImagePath(), edit.getStringExtra("inputpath"));
        // Input and save paths are the same, so the effect overwrites the source photo that the
        // editor reloads.
        assertEquals(first.getImagePath(), edit.getStringExtra("savepath"));

        // Black & white, Done: the grey photo comes back and still covers its whole cell
        EffectsActivity effects = Robolectric.buildActivity(EffectsActivity.class, edit).setup().get();
        effects.findViewById(1000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        effects.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Hands the effects screen's result code and Intent to the editor as the result of the
        // edit request.
        shadowOf(editor).receiveResult(edit, shadowOf(effects).getResultCode(), shadowOf(effects).getResultIntent());
        Bitmap shown = Bitmap.createBitmap(editor.stickerView.getWidth(), editor.stickerView.getHeight(), Bitmap.Config.ARGB_8888);
        editor.stickerView.draw(new Canvas(shown));
        android.graphics.RectF cell = first.getScale();
        // Checks the centre and points at 15% and 85% of the cell on both axes. Equal red, green
        // and blue below 150 means a dark grey, which shows the edited photo still fills the cell
        // up to its corners.
        for (float[] f : new float[][] { { .5f, .5f }, { .15f, .15f }, { .85f, .15f }, { .15f, .85f }, { .85f, .85f } }) {
            int p = shown.getPixel((int) (cell.left + f[0] * cell.width()), (int) (cell.top + f[1] * cell.height()));
            assertTrue(Integer.toHexString(p), Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) < 150);
        }
    }

    @Test
    public void saveWithoutPhotosIsRefused() throws Exception {
        GridCollageStickerFacebookActivity editor = openEditor(photos(Color.RED, Color.GREEN, Color.BLUE), 0);
        // With every image removed, save must show the refusal toast and leave outputFile null.
        editor.stickerView.clearImages();
        editor.findViewById(R.id.imageViewSave).performClick();
        assertEquals(app.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());
        assertNull(editor.outputFile);
    }
}
