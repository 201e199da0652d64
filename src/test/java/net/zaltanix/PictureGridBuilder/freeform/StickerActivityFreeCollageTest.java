/*
 * Drives the free-collage editor end to end under Robolectric with native graphics, using a local
 * ImageServer that holds two Flickr-style PNGs and a fake media store. Each test builds the editor
 * and adds photos through the picker (gallery grid or web search), the sticker screen or the start
 * intent. It then moves or deletes them with synthetic touch events and checks the PNG written to
 * the creations folder pixel by pixel. openPicker stores the started request in a one-slot array,
 * and addPick later answers that same request, so the two must be called in that order. Photo
 * loading and saving finish off the test thread, so their results are awaited with waitFor instead
 * of being read at once.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import localserver.ImageServer;
import net.zaltanix.PictureGridBuilder.MainActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.freeform.items.PictureSticker;
import net.zaltanix.PictureGridBuilder.freeform.webimages.MainActivityTab;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivityTest.png;
import static net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerActivityFreeCollageTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ImageServer server;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("server");
        // Only lake_morning matches the "lake" search used later, so the result grid holds one
        // item; city_night is there to be left out.
        png(new File(root, "flickr/city_night.png"), Color.RED);
        png(new File(root, "flickr/lake_morning.png"), Color.BLUE);
        server = new ImageServer(root, 0);
        // The activities under test take their server address from this property, so their
        // requests reach the local server; tearDown clears it so later tests never see a stopped
        // server.
        System.setProperty("pgb.server", server.base());
        // Installed before any activity is built, so the picker's album queries run against the
        // fake store.
        FakeMediaStore.install();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("pgb.server");
    }

    /** Opens the picker from the collage's Photo button and returns the picker. */
    private MainActivityTab openPicker(StickerActivityFreeCollage collage, ShadowActivity.IntentForResult[] request) {
        // Robolectric only records the started intent; this helper builds the picker from that
        // intent so the test can click inside it, and keeps the request in request[0] because
        // addPick must route the result back through the same intent.
        collage.findViewById(R.id.free_collage_add_photo).performClick();
        request[0] = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(MainActivityTab.class.getName(), request[0].intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivityTab.class, request[0].intent).setup().get();
    }

    private void addPick(StickerActivityFreeCollage collage, MainActivityTab picker, ShadowActivity.IntentForResult request, int count) throws Exception {
        // The picker may finish only after a background download, so its result code and intent
        // are read once it is finishing.
        waitFor(() -> picker.isFinishing());
        // Replays the picker's result into the collage as the answer to the recorded request.
        shadowOf(collage).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // the photo is placed on the loading thread after it is listed: wait for the task's end
        waitFor(() -> collage.stickerView.getImages().size() == count && !collage.loadingDialog.isShowing());
    }

    private void drag(StickerViewFreeCollage view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        // The DOWN lands on the sticker's centre, followed by a move to the midpoint, a move to
        // the end, and UP, 10 ms apart; the assertions then expect the centre within half a pixel
        // of (toX, toY), so the sticker follows the finger's travel.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void twoGalleryPhotosAndAFlickrPhotoArrangedAndSaved() throws Exception {
        // Creation times 1000 and 2000 order the album newest first, so grid position 0 is yellow
        // and position 1 is green, matching the first two targets.
        FakeMediaStore.addPhoto(folder.getRoot(), "Pictures", Color.GREEN, 1000);
        FakeMediaStore.addPhoto(folder.getRoot(), "Pictures", Color.YELLOW, 2000);
        // a photo whose album has no name, as a file in the storage root: the fuller album opens
        FakeMediaStore.addPhoto(folder.getRoot(), null, Color.BLACK, 3000);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen's free-collage entry starts the editor with an empty url extra, and the
        // editor then opens with no photo placed.
        main.onFreeCollage(null);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals("", start.getStringExtra("url"));
        StickerActivityFreeCollage collage = Robolectric.buildActivity(StickerActivityFreeCollage.class, start).setup().get();
        StickerViewFreeCollage view = collage.stickerView;
        assertNotNull(view.getTexture());
        assertEquals(0, view.getImages().size());

        // Saving an empty collage only shows a hint; the single-file check at the end depends on
        // nothing being written here.
        collage.findViewById(R.id.free_collage_save).performClick();
        assertEquals(collage.getString(R.string.toast_msg_save_clicked), ShadowToast.getTextOfLatestToast());

        // Each new photo lies on top; drag it to its own place: yellow, green (newest gallery photo
        // first), then the Flickr photo (blue).
        // Items keep 100 px inside the screen edges (320 x 470 here), so the places stay within.
        int w = view.getWidth();
        // Guards the layout behind the y targets: with 100 px kept clear at each edge, a shorter
        // view would clamp them and the position checks would fail.
        assertTrue(view.getHeight() > 330);
        // Row i is where photo i goes: yellow at (100,250), green at (220,250), blue at (160,110);
        // the saved PNG is later sampled at these same points.
        float[][] targets = { { 100, 250 }, { 220, 250 }, { 160, 110 } };
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        for (int i = 0; i < 3; i++) {
            MainActivityTab picker = openPicker(collage, request);
            if (i < 2) {
                GridView photos = (GridView) picker.findViewById(R.id.gridGallery);
                // The unnamed-album photo is not in this grid: only the two Pictures photos are
                // listed.
                assertEquals(2, photos.getAdapter().getCount());
                assertTrue("album queries close their cursors", FakeMediaStore.allClosed());
                // Position and id both equal i, so the first pass picks the newest photo and the
                // second the older one.
                photos.performItemClick(null, i, i);
            } else {
                picker.findViewById(R.id.webSearchTab).performClick();
                ((EditText) picker.findViewById(R.id.txtViewSearch)).setText("lake");
                picker.findViewById(R.id.btnSearch).performClick();
                GridView results = (GridView) picker.findViewById(R.id.gridView);
                // The search runs off the main thread; the adapter is set only when results
                // arrive.
                waitFor(() -> results.getAdapter() != null);
                assertEquals(1, results.getAdapter().getCount());
                results.performItemClick(null, 0, 0);
                waitFor(() -> picker.isFinishing());
                // The web pick carries the page of its source as a licence extra alongside the
                // image.
                assertEquals("https://www.flickr.com/photos/local/lake_morning/", shadowOf(picker).getResultIntent().getStringExtra("licence"));
            }
            addPick(collage, picker, request[0], i + 1);
            // New photos are appended, so index i is the one just added.
            PictureSticker p = (PictureSticker) view.getImages().get(i);
            drag(view, p.getCenterX(), p.getCenterY(), targets[i][0], targets[i][1]);
            assertEquals(targets[i][0], p.getCenterX(), 0.5f);
            assertEquals(targets[i][1], p.getCenterY(), 0.5f);
        }

        // A tap opens the delete dialog; Cancel keeps the photo.
        long t = SystemClock.uptimeMillis();
        // DOWN and UP at one point with no move count as a tap on the blue photo, which opens the
        // delete dialog instead of dragging.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, targets[2][0], targets[2][1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, targets[2][0], targets[2][1], 0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        ((LinearLayout) shadowOf(dialog).getView()).getChildAt(1).performClick();
        // Cancel only dismisses; the count stays 3.
        assertFalse(dialog.isShowing());
        assertEquals(3, view.getImages().size());

        collage.findViewById(R.id.free_collage_save).performClick();
        waitFor(() -> collage.getString(R.string.collage_saved).equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file proves that the earlier empty save wrote nothing.
        File[] saved = new File(Environment.getExternalStorageDirectory() + collage.getString(R.string.image_path)).listFiles();
        assertEquals(1, saved.length);
        Bitmap png = BitmapFactory.decodeStream(new java.io.FileInputStream(saved[0]));
        // The saved image is as wide as the view, so the view's target coordinates index it
        // directly.
        assertEquals(w, png.getWidth());
        assertEquals(Color.YELLOW, png.getPixel((int) targets[0][0], (int) targets[0][1]));
        assertEquals(Color.GREEN, png.getPixel((int) targets[1][0], (int) targets[1][1]));
        assertEquals(Color.BLUE, png.getPixel((int) targets[2][0], (int) targets[2][1]));
        // A corner pixel away from every photo shows the collage background.
        assertEquals(0xFFD9D9D9, png.getPixel(1, 1));

        // Saved again with the texture panel open: the panel lies over the collage, the image is the same.
        saved[0].delete();
        // Idling the main looper for a second lets the posted work that shows the panel run, so
        // isShown holds.
        collage.onTexture(null);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertTrue(collage.findViewById(R.id.free_collage_panel).isShown());
        ShadowToast.reset();
        collage.findViewById(R.id.free_collage_save).performClick();
        waitFor(() -> collage.getString(R.string.collage_saved).equals(ShadowToast.getTextOfLatestToast()));
        // saved[0] was deleted, so the folder's only file is the new save; sameAs compares it
        // pixel for pixel with the first, showing that the panel is not drawn into the output.
        assertTrue(png.sameAs(BitmapFactory.decodeStream(new java.io.FileInputStream(saved[0].getParentFile().listFiles()[0]))));
    }

    @Test
    public void urlIsTheFirstPhotoThatDeleteRemovesAndABadOneClosesTheEditor() throws Exception {
        File photo = folder.newFile("first.png");
        png(photo, Color.CYAN);
        // A url extra naming a readable file becomes the first photo, loaded in the background
        // like a pick.
        Intent start = new Intent().putExtra("url", photo.getPath());
        StickerActivityFreeCollage collage = Robolectric.buildActivity(StickerActivityFreeCollage.class, start).setup().get();
        StickerViewFreeCollage view = collage.stickerView;
        waitFor(() -> view.getImages().size() == 1 && !collage.loadingDialog.isShowing());
        PictureSticker p = (PictureSticker) view.getImages().get(0);
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.getCenterX(), p.getCenterY(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, p.getCenterX(), p.getCenterY(), 0));
        ((LinearLayout) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getChildAt(0).performClick();
        // Child 0 of the dialog layout is the delete choice, so the list empties.
        assertEquals(0, view.getImages().size());

        // Written into the served folder while the server is already running.
        png(new File(folder.getRoot(), "server/v1/fun/star.png"), Color.RED);
        collage.findViewById(R.id.free_collage_stickers).performClick();
        ShadowActivity.IntentForResult stickers = shadowOf(collage).getNextStartedActivityForResult();
        java.util.ArrayList<String> urls = new java.util.ArrayList<String>();
        urls.add(server.base() + "/v1/fun/star.png");
        // The sticker screen returns a list of URLs under StickerpathList; this one points at the
        // local server.
        shadowOf(collage).receiveResult(stickers.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("StickerpathList", urls));
        // Sticker items are BitmapItem rather than PictureSticker, and they are present right
        // after receiveResult with no wait.
        assertTrue(view.getImages().get(0) instanceof net.zaltanix.PictureGridBuilder.freeform.items.BitmapItem);
        assertTrue(view.hasStickers());

        // Clicking the view with id 1002 selects entry 2 of FreeformTextures.textureIds, as the
        // assertion shows.
        collage.findViewById(1002).performClick();
        assertEquals(net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures.textureIds[2], collage.selectedTextureId);

        // A url naming a missing file makes the editor finish itself with the
        // unable_create_collage toast.
        StickerActivityFreeCollage bad = Robolectric.buildActivity(StickerActivityFreeCollage.class,
                new Intent().putExtra("url", folder.getRoot() + "/missing.png")).setup().get();
        waitFor(() -> bad.isFinishing());
        assertEquals(bad.getString(R.string.unable_create_collage), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void freehandDrawsWithThePanelsBrushUndoRedo() throws Exception {
        StickerActivityFreeCollage collage = Robolectric.buildActivity(StickerActivityFreeCollage.class, new Intent().putExtra("url", "")).setup().get();
        StickerViewFreeCollage view = collage.stickerView;
        // The colour is saved before freehand mode opens, so the panel's brush draws in red.
        net.zaltanix.PictureGridBuilder.util.ColorHelper.saveColor(collage, Color.RED);
        collage.findViewById(R.id.free_collage_freehand).performClick();
        // The round style button uses the drawable resource id as its view id.
        collage.findViewById(R.drawable.draw_lib_style_round).performClick();
        // A horizontal stroke from x 60 to 260 at y 200 passes through (160,200), the pixel
        // sampled below.
        drag(view, 60, 200, 260, 200);
        // The view is rendered into an offscreen bitmap, and that bitmap is drawn into again after
        // undo and after redo.
        Bitmap shown = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(160, 200));
        collage.findViewById(R.id.free_collage_undo).performClick();
        view.draw(new android.graphics.Canvas(shown));
        assertNotEquals(Color.RED, shown.getPixel(160, 200));
        collage.findViewById(R.id.free_collage_redo).performClick();
        view.draw(new android.graphics.Canvas(shown));
        assertEquals(Color.RED, shown.getPixel(160, 200));

        collage.findViewById(R.id.draw_lib_btn_done).performClick();
        // After Done leaves freehand mode, the colour button no longer takes clicks.
        assertFalse(collage.colorButton.isClickable());
    }
}
