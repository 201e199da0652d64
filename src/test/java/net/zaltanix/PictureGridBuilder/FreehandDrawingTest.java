/*
 * Robolectric tests for freehand drawing across the collage editors: the regular grid, irregular
 * grid, free grid, picture-in-picture, advanced grid, Facebook cover and free collage. INK is
 * saved through ColorHelper before an editor is built, so strokes come out in that exact colour
 * and are found by exact pixel match in a render or a saved file. touch dispatches single events,
 * stroke builds a horizontal line from them, and render draws a view into a new bitmap.
 * dashStrokeHasGaps and brushSizeTogglesThePanel are shared checks that each editor's brush panel
 * and dash style must pass.
 */
package net.zaltanix.PictureGridBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.km.fotogrids.GridCollageStickerActivity;
import com.km.fotogrids.GridCollageStickerActivityTest;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.facebookcover.GridCollageStickerFacebookActivity;
import net.zaltanix.PictureGridBuilder.freeform.StickerActivityFreeCollage;
import net.zaltanix.PictureGridBuilder.freegrids.FreeGridsActivity;
import net.zaltanix.PictureGridBuilder.path.StickerActivityPath;
import net.zaltanix.PictureGridBuilder.pipblur.PIPBlurActivity;
import net.zaltanix.PictureGridBuilder.objects.StickerButton;
import net.zaltanix.PictureGridBuilder.objects.StickerView;
import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;
import net.zaltanix.PictureGridBuilder.util.ColorHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Freehand drawing in the regular grid editor, through the brush panel and the freehand bar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreehandDrawingTest {
    /**
     * Differs from the light-grey photos, so an exact INK pixel can only come from a stroke.
     */
    static final int INK = Color.rgb(20, 200, 40);
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void drawAStrokeInTheChosenColourAndSizeUndoRedoSave() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StickerActivity.class);
        intent.putExtra("frame", FrameResources.REGULAR_GRID_FRAMES[0].intValue());
        StickerActivity activity = Robolectric.buildActivity(StickerActivity.class, intent).setup().get();
        StickerView view = activity.stickerView;
        // Polls up to 500 times, about five seconds, for the first cell button; the loop ends
        // quietly and get(0) below then fails if none appeared.
        for (int i = 0; i < 500 && view.buttons.size() < 1; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // a grey photo in the first cell, so there is a collage to save
        StickerButton plus = (StickerButton) view.buttons.get(0);
        // Tapping the button's centre starts the photo picker for a result.
        touch(view, MotionEvent.ACTION_DOWN, plus.x, plus.y);
        touch(view, MotionEvent.ACTION_UP, plus.x, plus.y);
        Bitmap grey = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.LTGRAY);
        File photo = new File(activity.getCacheDir(), "grey.png");
        FileOutputStream out = new FileOutputStream(photo);
        grey.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Answers that request with RESULT_OK and a "path" extra pointing at the grey PNG, as a
        // picked photo would.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("path", photo.getPath()));
        // Waits until the grey photo has loaded into the view.
        for (int i = 0; i < 500 && view.getImages().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        // freehand opens the brush panel; pick size 30 and the ink colour in it, then Done
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        ViewGroup host = (ViewGroup) activity.findViewById(R.id.colorRelative);
        // The brush panel is inflated into colorRelative as its only child.
        assertEquals(1, host.getChildCount());
        View panel = host.getChildAt(0);
        SeekBar size = (SeekBar) panel.findViewById(R.id.draw_lib_seek_size);
        // Calls the listener directly with fromUser true, as a drag on the bar would.
        shadowOf(size).getOnSeekBarChangeListener().onProgressChanged(size, 30, true);
        panel.findViewById(R.id.draw_lib_btn_color).performClick();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        List<SeekBar> argb = new ArrayList<SeekBar>();
        collect(picker.getWindow().getDecorView(), argb);
        // The dialog's seek bars are collected in view order; indexes 1 to 3 are set to INK's red,
        // green and blue.
        argb.get(1).setProgress(Color.red(INK));
        argb.get(2).setProgress(Color.green(INK));
        argb.get(3).setProgress(Color.blue(INK));
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        panel.findViewById(R.id.draw_lib_btn_done).performClick();
        // Done removes the panel from its host.
        assertEquals(0, host.getChildCount());
        // the colour is kept for the next session; the brush-size button reopens the panel at size 30, and closes it
        assertEquals(INK, ColorHelper.getSavedColor(activity));
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(30, ((SeekBar) host.getChildAt(0).findViewById(R.id.draw_lib_seek_size)).getProgress());
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(0, host.getChildCount());

        // freehand tapped again hides its bar and stops drawing; a third tap starts it again
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        touch(view, MotionEvent.ACTION_DOWN, plus.x - 30, plus.y);
        touch(view, MotionEvent.ACTION_MOVE, plus.x + 30, plus.y);
        touch(view, MotionEvent.ACTION_UP, plus.x + 30, plus.y);
        // With drawing turned off the stroke leaves no INK pixel anywhere.
        assertEquals(0, longestInkRow(render(view)));
        activity.findViewById(R.id.imageViewDrawFreehand).performClick();
        activity.findViewById(R.id.imageViewBrushSize).performClick();
        // The third Draw tap reopens the panel, and the brush-size button closes it again.
        assertEquals(0, host.getChildCount());

        // a horizontal stroke 60 px long through the photo
        touch(view, MotionEvent.ACTION_DOWN, plus.x - 30, plus.y);
        // Twelve moves from x - 25 to x + 30 in steps of 5 make one stroke spanning 60 px.
        for (int x = -25; x <= 30; x += 5)
            touch(view, MotionEvent.ACTION_MOVE, plus.x + x, plus.y);
        touch(view, MotionEvent.ACTION_UP, plus.x + 30, plus.y);
        Bitmap drawn = render(view);
        assertTrue(longestInkRow(drawn) >= 60);
        int thick = 0;
        for (int y = 0; y < drawn.getHeight(); y++)
            if (drawn.getPixel((int) plus.x, y) == INK)
                thick++;
        // Counts exact INK pixels down the stroke's middle column; a 30 px brush gives 26 to 32
        // once antialiased edge pixels fail the exact match.
        assertTrue("stroke " + thick + " px thick", thick >= 26 && thick <= 32);

        activity.findViewById(R.id.imageViewUndoClick).performClick();
        // Undo removes the whole stroke and redo restores it.
        assertEquals(0, longestInkRow(render(view)));
        activity.findViewById(R.id.imageViewRedoClick).performClick();
        assertTrue(longestInkRow(render(view)) >= 60);

        activity.findViewById(R.id.image_view_save).performClick();
        // Waits up to about five seconds for the save toast.
        for (int i = 0; i < 500 && !activity.getString(R.string.collage_saved).equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        File dir = new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.image_path));
        String[] saved = dir.list(new FilenameFilter() {
            public boolean accept(File d, String name) {
                return name.endsWith(".png");
            }
        });
        // Exactly one PNG in the folder named by R.string.image_path, and it must keep the stroke.
        assertEquals(1, saved.length);
        FileInputStream in = new FileInputStream(new File(dir, saved[0]));
        assertTrue(longestInkRow(BitmapFactory.decodeStream(in)) >= 60);
        in.close();
    }

    /**
     * Opens the editor's brush panel with its Draw button and draws a stroke across the canvas
     * with the starting brush, then one with the panel's Dash: the dashed one leaves gaps along
     * its line where the solid one has none.
     */
    static void dashStrokeHasGaps(Activity editor, View canvas) {
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
        // Solid line at a quarter of the height and dashed line at three quarters, both from a
        // quarter to three quarters of the width; a 400 px wide canvas spans x 100 to 300.
        int solidY = canvas.getHeight() / 4, dashY = canvas.getHeight() * 3 / 4;
        int from = canvas.getWidth() / 4, to = canvas.getWidth() * 3 / 4;
        stroke(canvas, from, to, solidY);
        // The dash button is found by the drawable's resource id, which the panel uses as the
        // button's view id.
        editor.findViewById(R.drawable.draw_lib_style_dash).performClick();
        stroke(canvas, from, to, dashY);
        editor.findViewById(R.id.draw_lib_btn_done).performClick();
        Bitmap drawn = render(canvas);
        int solid = 0, dashed = 0;
        // Skips 20 px at each end so stroke caps don't affect the counts.
        for (int x = from + 20; x < to - 20; x++) {
            solid += drawn.getPixel(x, solidY) == INK ? 1 : 0;
            dashed += drawn.getPixel(x, dashY) == INK ? 1 : 0;
        }
        // The dashed line needs some ink but under 80 percent of the solid count: with 160 solid
        // pixels, 1 to 127 dashed pass.
        assertTrue(dashed + " of " + solid + " ink pixels", dashed > 0 && dashed < solid * 0.8);
    }

    /** Draw opens the brush panel; the brush-size button closes it, and a second press opens one again. */
    static void brushSizeTogglesThePanel(Activity editor) {
        ViewGroup host = (ViewGroup) editor.findViewById(R.id.colorRelative);
        // Counts are taken relative to the starting child count rather than assuming an empty
        // host.
        int closed = host.getChildCount();
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
        assertEquals(closed + 1, host.getChildCount());
        editor.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(closed, host.getChildCount());
        editor.findViewById(R.id.imageViewBrushSize).performClick();
        assertEquals(closed + 1, host.getChildCount());
        // Closes the panel and turns Draw off again, so dashStrokeHasGaps starts from the same
        // state in every editor.
        editor.findViewById(R.id.imageViewBrushSize).performClick();
        editor.findViewById(R.id.imageViewDrawFreehand).performClick();
    }

    static void stroke(View canvas, int from, int to, int y) {
        touch(canvas, MotionEvent.ACTION_DOWN, from, y);
        // A move every 10 px; the last lands before to, and the up event finishes the line at to.
        for (int x = from + 10; x < to; x += 10)
            touch(canvas, MotionEvent.ACTION_MOVE, x, y);
        touch(canvas, MotionEvent.ACTION_UP, to, y);
    }

    private static <T extends Activity> T editor(Class<T> type, Intent intent) {
        // Saved before the editor is built, so it starts with INK as its colour.
        ColorHelper.saveColor(RuntimeEnvironment.getApplication(), INK);
        T editor = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    @Test
    public void dashStyleInTheIrregularGrid() {
        StickerActivityPath a = editor(StickerActivityPath.class, AppStart.editor(102, FrameResources.IRREGULAR_GRID_FRAMES[0]));
        brushSizeTogglesThePanel(a);
        dashStrokeHasGaps(a, a.findViewById(R.id.sticker));
    }

    @Test
    public void dashStyleInTheFreeGrid() {
        FreeGridsActivity a = editor(FreeGridsActivity.class, AppStart.editor(105, FrameResources.FREE_GRIDS[0]));
        brushSizeTogglesThePanel(a);
        dashStrokeHasGaps(a, a.findViewById(R.id.sticker));
    }

    @Test
    public void dashStyleInThePictureInPicture() {
        PIPBlurActivity a = editor(PIPBlurActivity.class, AppStart.editor(106, FrameResources.PIP_BLUR_FRAMES[0]));
        brushSizeTogglesThePanel(a);
        dashStrokeHasGaps(a, a.findViewById(R.id.sticker));
    }

    @Test
    public void dashStyleInTheAdvancedGrid() throws Exception {
        FakeMediaStore.install();
        // Three light-grey photos give the advanced grid something to show; the picker is then
        // used as in the grid editor tests.
        for (int i = 0; i < 3; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "Camera", Color.LTGRAY, 3000 - i);
        Intent intent = GridCollageStickerActivityTest.pickAndDone(GridCollageStickerActivityTest.openPicker(false), 3);
        GridCollageStickerActivity a = editor(GridCollageStickerActivity.class, intent);
        brushSizeTogglesThePanel(a);
        dashStrokeHasGaps(a, a.findViewById(R.id.filmstrip_view));
    }

    @Test
    public void facebookCoverDrawShowsItsBarWhoseUndoRemovesTheDashStroke() throws Exception {
        FakeMediaStore.install();
        ArrayList<String> photos = new ArrayList<String>();
        for (int i = 0; i < 3; i++)
            photos.add(FakeMediaStore.addPhoto(folder.getRoot(), "Camera", Color.LTGRAY, i));
        GridCollageStickerFacebookActivity a = editor(GridCollageStickerFacebookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GridCollageStickerFacebookActivity.class)
                        .putExtra("position", 0).putExtra("arrayImage", photos));
        View canvas = a.findViewById(R.id.gridcollage_sticker_view);
        // a second Draw closes the brush panel the first one opened
        ViewGroup host = (ViewGroup) a.findViewById(R.id.colorRelative);
        int closed = host.getChildCount();
        a.findViewById(R.id.imageViewDrawFreehand).performClick();
        a.findViewById(R.id.imageViewDrawFreehand).performClick();
        // Two Draw clicks leave the host with its starting child count.
        assertEquals(closed, host.getChildCount());
        dashStrokeHasGaps(a, canvas);
        // After the dash check the Facebook cover editor's freehand bar is still shown.
        assertTrue(a.findViewById(R.id.layouttopBarFreeHand).isShown());
        // Undo on the bar takes back both strokes
        a.findViewById(R.id.imageViewUndoClick).performClick();
        a.findViewById(R.id.imageViewUndoClick).performClick();
        // Two undos take back both strokes, leaving no INK pixel.
        assertEquals(0, longestInkRow(render(canvas)));
        a.findViewById(R.id.imageViewDoneClick).performClick();
        // Done hides the freehand bar.
        assertFalse(a.findViewById(R.id.layouttopBarFreeHand).isShown());
    }

    @Test
    public void freeCollageFirstStrokeAfterDrawIsDrawnAndItsPanelStaysInIt() {
        // Saved here directly because this test builds its own controller instead of using
        // editor().
        ColorHelper.saveColor(RuntimeEnvironment.getApplication(), INK);
        ActivityController<StickerActivityFreeCollage> collage = Robolectric.buildActivity(StickerActivityFreeCollage.class,
                new Intent().putExtra("url", "")).setup();
        View canvas = collage.get().findViewById(R.id.free_collage_view);
        collage.get().findViewById(R.id.free_collage_freehand).performClick();
        stroke(canvas, 60, 260, 200);
        // The stroke runs 200 px, from x 60 to 260, and at least 150 INK pixels must fall in one
        // row.
        assertTrue(longestInkRow(render(canvas)) >= 150);

        // left with its brush panel open: the next editor's Draw opens a panel of its own
        collage.get().onBackPressed();
        // Back is pressed with the brush panel still open, then the activity is torn down fully
        // before the next editor is built.
        collage.pause().stop().destroy();
        StickerActivityPath next = editor(StickerActivityPath.class, AppStart.editor(102, FrameResources.IRREGULAR_GRID_FRAMES[0]));
        next.findViewById(R.id.imageViewDrawFreehand).performClick();
        // The new editor's Draw must show a Done button of its own panel.
        assertTrue(next.findViewById(R.id.draw_lib_btn_done).isShown());
        next.findViewById(R.id.draw_lib_btn_done).performClick();
    }

    /** The most ink-coloured pixels found in any one row. */
    static int longestInkRow(Bitmap b) {
        int best = 0;
        for (int y = 0; y < b.getHeight(); y++) {
            int n = 0;
            for (int x = 0; x < b.getWidth(); x++)
                if (b.getPixel(x, y) == INK)
                    n++;
            best = Math.max(best, n);
        }
        return best;
    }

    static Bitmap render(View view) {
        // The view must already be laid out; a zero width or height makes createBitmap throw.
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both the current uptime, with no meta state, so each call
        // is its own event with no earlier history.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    static void collect(View v, List<SeekBar> out) {
        // Depth-first walk that collects SeekBars in child order, which sets the indexes used for
        // the colour picker's bars.
        if (v instanceof SeekBar)
            out.add((SeekBar) v);
        else if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), out);
    }
}
