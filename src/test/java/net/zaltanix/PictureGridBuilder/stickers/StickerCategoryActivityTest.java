/*
 * Runs the sticker download flow against a local ImageServer over a temp folder. The category
 * screen lists the server's folders and the selection screen lists one category's PNGs. The chosen
 * URLs pass back through both screens as StickerpathList. Tasks run on real threads, so waitFor
 * polls and idles the main looper until the UI catches up.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ToggleButton;

import localserver.ImageServer;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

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
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerCategoryActivityTest {
    /**
     * Gives each test a fresh server folder, which is deleted after it.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ImageServer server;

    /**
     * Parent folders are created first, so nested paths such as v1/animals work.
     */
    public static void png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(24, 24, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        FileOutputStream out = new FileOutputStream(file);
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Lets background tasks finish and runs what they post, until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 800 rounds of 25 ms, about 20 s in all; each round idles the main looper so that
        // results posted by tasks are delivered. If the condition still does not hold, the final
        // check fails with "timed out".
        for (int i = 0; i < 800 && !condition.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("server");
        // Two categories of two stickers each under v1, so counts of 2 are expected on both
        // screens.
        png(new File(root, "v1/animals/cat.png"), Color.RED);
        png(new File(root, "v1/animals/dog.png"), Color.GREEN);
        png(new File(root, "v1/shapes/heart.png"), Color.BLUE);
        png(new File(root, "v1/shapes/star.png"), Color.YELLOW);
        server = new ImageServer(root, 0);
        // The server's base URL is published as the pgb.server system property and cleared in
        // tearDown.
        System.setProperty("pgb.server", server.base());
        // FrameResources keeps static sticker data that outlives a test, so it is emptied before
        // each one.
        FrameResources.stickerCategories = null;
        FrameResources.stickerGroups.clear();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("pgb.server");
    }

    @Test
    public void picksTwoStickersOfACategoryAndReturnsTheirUrls() throws Exception {
        StickerCategoryActivity categories = Robolectric.buildActivity(StickerCategoryActivity.class, new Intent()).setup().get();
        final GridView grid = (GridView) categories.findViewById(R.id.gridStickersCategory);
        // Waits until the category list has loaded into the grid.
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(1, null, grid);
        // Row 1 is shapes, so row 0, clicked next, is animals.
        assertEquals("shapes", ((TextView) row.findViewById(R.id.textviewStickername)).getText().toString());

        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult opened = shadowOf(categories).getNextStartedActivityForResult();
        // The selection screen is started for result with request code 1001, and its Intent is
        // used to build it below.
        assertEquals(1001, opened.requestCode);
        // Done before the sticker list has arrived asks for a selection
        List<Runnable> held = new ArrayList<Runnable>();
        // Queuing tasks instead of running them keeps the sticker list from loading, so Done is
        // pressed with nothing shown.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        StickerSelectionActivity selection = Robolectric.buildActivity(StickerSelectionActivity.class, opened.intent).setup().get();
        selection.findViewById(R.id.sticker_done).performClick();
        assertEquals("Please select Stickers", ShadowToast.getTextOfLatestToast());
        assertFalse(selection.isFinishing());
        ShadowPausedAsyncTask.overrideExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        // Back on the thread pool, the held tasks are started so the list can load.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        final GridView stickers = (GridView) selection.findViewById(R.id.gridStickersCategory);
        waitFor(() -> stickers.getAdapter() != null);
        assertEquals(2, stickers.getAdapter().getCount());

        // Clearing toasts makes the next check prove that Done toasted again, rather than reuse
        // the earlier toast.
        ShadowToast.reset();
        selection.findViewById(R.id.sticker_done).performClick();
        assertEquals("Please select Stickers", ShadowToast.getTextOfLatestToast());
        assertFalse(selection.isFinishing());

        for (int i = 0; i < 2; i++) {
            ((ToggleButton) stickers.getAdapter().getView(i, null, stickers).findViewById(R.id.toggleButton1)).setChecked(true);
        }
        selection.findViewById(R.id.sticker_done).performClick();
        assertTrue(selection.isFinishing());
        ArrayList<String> urls = shadowOf(selection).getResultIntent().getStringArrayListExtra("StickerpathList");
        // The URLs are the server base plus each file's path, in the order cat then dog.
        assertEquals(Arrays.asList(server.base() + "/v1/animals/cat.png", server.base() + "/v1/animals/dog.png"), urls);

        // The category screen relays the selection's result Intent, finishing with RESULT_OK and
        // the same list.
        shadowOf(categories).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(selection).getResultIntent());
        assertTrue(categories.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(categories).getResultCode());
        assertEquals(urls, shadowOf(categories).getResultIntent().getStringArrayListExtra("StickerpathList"));
    }

    @Test
    public void withoutNetworkTheCategoryScreenTellsAndCloses() {
        ConnectivityManager cm = (ConnectivityManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device look offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        StickerCategoryActivity categories = Robolectric.buildActivity(StickerCategoryActivity.class, new Intent()).setup().get();
        assertTrue(categories.isFinishing());
        assertEquals(categories.getString(R.string.msg_please_check_network_setting), ShadowToast.getTextOfLatestToast());
    }
}
