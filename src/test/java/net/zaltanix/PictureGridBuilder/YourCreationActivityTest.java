/*
 * Exercises the screen that lists saved collages, running it under Robolectric against real files
 * written into the app's image folder on emulated external storage. The save helper writes a small
 * PNG and sets its modified time, so each test knows in advance the order the list should show.
 * openFirst taps the first grid cell, checks that the started Intent targets ImageDisplayScreen
 * and builds that screen from it. The tests cover ordering, delete with cancel and confirm,
 * sharing, an empty folder and a folder path taken by a plain file, and use pause then resume on
 * the same controller to make the list reload.
 */
package net.zaltanix.PictureGridBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.km.fotogrids.model.GridItem;

import java.io.File;
import java.io.FileOutputStream;

import net.zaltanix.PictureGridBuilder.testutil.AppStart;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class YourCreationActivityTest {

    /** The app's image folder, where the editors save their collages. */
    private File folder() {
        // The path is built by joining strings, not by File(parent, child), so the image_path
        // resource must begin with a separator for the result to be a directory under external
        // storage.
        return new File(Environment.getExternalStorageDirectory()
                + RuntimeEnvironment.getApplication().getString(R.string.image_path));
    }

    /**
     * Writes PNG bytes whatever the name's extension, so collage_2.jpg below also holds a PNG. The
     * modified time is set only after the stream closes, because writing the file would move it to
     * the current time.
     */
    private File save(String name, long modified) throws Exception {
        File f = new File(folder(), name);
        // mkdirs creates the folder on first use and its result is ignored, so an existing folder
        // is fine.
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        f.setLastModified(modified);
        return f;
    }

    private GridView grid(YourCreationActivity a) {
        return (GridView) a.findViewById(R.id.gridView);
    }

    private ImageDisplayScreen openFirst(YourCreationActivity a) {
        GridView g = grid(a);
        // getView with a null convertView builds a fresh row; position 0 is the newest file,
        // because the grid sorts newest first.
        g.performItemClick(g.getAdapter().getView(0, null, g), 0, 0);
        // getNextStartedActivity removes the Intent it returns, so each call sees only activities
        // started since the last one.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageDisplayScreen.class.getName(), next.getComponent().getClassName());
        // setup runs create, start and resume, so the screen has read its Intent extras before the
        // test touches it.
        return Robolectric.buildActivity(ImageDisplayScreen.class, next).setup().get();
    }

    @Test
    public void savedImagesShowNewestFirstAndDeletingOneRemovesItFromTheGrid() throws Exception {
        // With 1,000,000,000 ms for collage_1 and 2,000,000,000 ms for collage_2, ordering by name
        // ascending would put collage_1 first. The assertion below expects collage_2, so the grid
        // must sort by modified time with the newest first.
        File older = save("collage_1.png", 1_000_000_000L);
        File newer = save("collage_2.jpg", 2_000_000_000L);
        ActivityController<YourCreationActivity> c =
                Robolectric.buildActivity(YourCreationActivity.class, AppStart.fromHub(R.id.button_view_creations)).setup();
        YourCreationActivity a = c.get();
        assertEquals(2, grid(a).getAdapter().getCount());
        GridItem first = (GridItem) grid(a).getAdapter().getItem(0);
        assertEquals(newer.getAbsolutePath(), first.getPath());
        View row = grid(a).getAdapter().getView(0, null, grid(a));
        // Only checks that the row's text matches the item's title, not what the title contains.
        assertEquals(first.getTitle(), ((TextView) row.findViewById(R.id.text)).getText().toString());

        ImageDisplayScreen screen = openFirst(a);
        assertEquals(newer.getAbsolutePath(), screen.imagePath);
        screen.findViewById(R.id.button_delete).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling keeps the file. Idling the main looper runs any posted work before the check.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newer.exists());
        screen.findViewById(R.id.button_delete).performClick();
        // Each press of delete shows a new dialog, and getLatestAlertDialog returns that new one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(screen.isFinishing());

        // The same activity instance is paused and resumed. One item is left and it is the older
        // file, so the list has to be read again on resume.
        c.pause().resume();
        assertEquals(1, grid(a).getAdapter().getCount());
        assertEquals(older.getAbsolutePath(), ((GridItem) grid(a).getAdapter().getItem(0)).getPath());
    }

    @Test
    public void shareSendsTheImage() throws Exception {
        File f = save("collage_3.png", 3_000_000_000L);
        // Starts from an empty Intent, unlike the first test, so the screen needs no launch extras
        // to list files.
        YourCreationActivity a = Robolectric.buildActivity(YourCreationActivity.class, new Intent()).setup().get();
        ImageDisplayScreen screen = openFirst(a);
        screen.findViewById(R.id.button_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // Compared with Uri.fromFile, so the stream must be a file-scheme Uri of the saved path,
        // and its MIME type must be image/png even though only the name tells PNG.
        assertEquals(Uri.fromFile(f), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void anEmptyFolderShowsNoGridButTheNotice() throws Exception {
        // The folder exists but is empty, which is a different case from the missing folder in the
        // last test.
        folder().mkdirs();
        ActivityController<YourCreationActivity> c = Robolectric.buildActivity(YourCreationActivity.class, new Intent()).setup();
        YourCreationActivity a = c.get();
        assertEquals(View.GONE, grid(a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.textWarn).getVisibility());

        // an image saved meanwhile shows in the grid on the return
        save("collage_4.png", 4_000_000_000L);
        // The file saved while the screen was paused appears on resume, and the grid and the
        // notice swap visibility back.
        c.pause().resume();
        assertEquals(View.VISIBLE, grid(a).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.textWarn).getVisibility());
        assertEquals(1, grid(a).getAdapter().getCount());
    }

    @Test
    public void aFolderThatCannotBeListedShowsTheNotice() throws Exception {
        // a file stands where the folder goes, so listing it gives nothing
        folder().getParentFile().mkdirs();
        // File.listFiles returns null for a path that is not a directory. The test expects the
        // same notice as for an empty folder, not a crash.
        folder().createNewFile();
        YourCreationActivity a = Robolectric.buildActivity(YourCreationActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.textWarn).getVisibility());
    }
}
