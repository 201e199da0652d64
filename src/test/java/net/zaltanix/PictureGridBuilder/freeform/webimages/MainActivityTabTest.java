/*
 * Exercises the web-image picker against a local ImageServer: Flickr-style search results, the
 * top-background categories, and the message shown when the server cannot be reached. setUp writes
 * the served PNGs, points the pgb.server property at the server and builds a fresh picker for each
 * test; tearDown stops the server and clears the property. Loading happens off the main thread, so
 * each check waits for the grid's adapter or a view's state.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import localserver.ImageServer;
import net.zaltanix.PictureGridBuilder.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivityTest.png;
import static net.zaltanix.PictureGridBuilder.stickers.StickerCategoryActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTabTest {
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private ImageServer server;
    private MainActivityTab tab;

    @Before
    public void setUp() throws Exception {
        File root = folder.newFolder("server");
        png(new File(root, "flickr/lake_morning.png"), Color.BLUE);
        // Two images in forests and one in nature: the counts 2 and 1 that the category test waits
        // for show which category is on screen.
        png(new File(root, "topbackgrounds/forests/pine.png"), Color.GREEN);
        png(new File(root, "topbackgrounds/forests/oak.png"), Color.GREEN);
        png(new File(root, "topbackgrounds/nature/meadow.png"), Color.MAGENTA);
        server = new ImageServer(root, 0);
        System.setProperty("pgb.server", server.base());
        tab = Robolectric.buildActivity(MainActivityTab.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("pgb.server");
    }

    @Test
    public void searchWithoutMatchShowsAnEmptyGrid() throws Exception {
        tab.findViewById(R.id.webSearchTab).performClick();
        ((EditText) tab.findViewById(R.id.txtViewSearch)).setText("desert");
        tab.findViewById(R.id.btnSearch).performClick();
        GridView results = (GridView) tab.findViewById(R.id.gridView);
        waitFor(() -> results.getAdapter() != null);
        // No served file matches "desert", so the adapter is set but empty and the warning text
        // shows.
        assertEquals(0, results.getAdapter().getCount());
        assertEquals(View.VISIBLE, ((TextView) tab.findViewById(R.id.textWarn2)).getVisibility());
    }

    @Test
    public void topBackgroundCategoryPicksTheServedImage() throws Exception {
        assertEquals(View.VISIBLE, tab.findViewById(R.id.topBackgroundTab).getVisibility());
        tab.findViewById(R.id.topBackgroundTab).performClick();
        GridView grid = (GridView) tab.findViewById(R.id.gridview_web_images);
        // The tab opens on the forests category, with both of its images.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        tab.findViewById(R.id.imageButtonNature).performClick();
        waitFor(() -> grid.getAdapter().getCount() == 1);
        grid.performItemClick(null, 0, 0);
        waitFor(() -> tab.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(tab).getResultCode());
        // The pick comes back as a local file path, read back to check that the served magenta
        // image arrived.
        String path = shadowOf(tab).getResultIntent().getStringExtra("path");
        assertEquals(Color.MAGENTA, BitmapFactory.decodeStream(new java.io.FileInputStream(path)).getPixel(5, 5));
    }

    @Test
    public void unreachableServerShowsTheMessageInsteadOfTheGrid() throws Exception {
        // Set after the activity was built, yet the category fetch below still uses it, so the
        // address is read at fetch time; the test name treats it as unreachable.
        System.setProperty("pgb.server", "http://127.0.0.1:1");
        tab.findViewById(R.id.topBackgroundTab).performClick();
        TextView message = (TextView) tab.findViewById(R.id.textview_msg);
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(tab.getString(R.string.lable_fetching_image), message.getText().toString());
        // The grid is hidden, not just emptied, while the message shows.
        assertEquals(View.GONE, tab.findViewById(R.id.gridview_web_images).getVisibility());
    }
}
