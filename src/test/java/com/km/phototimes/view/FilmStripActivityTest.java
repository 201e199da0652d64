/*
 * Robolectric tests for the film-strip editor, reached through the picker's film-strip button.
 * setUp adds four colour photos, sets the static FilmStripView.mode and
 * FilmStripStyle.borderStyle, picks all four and builds FilmStripActivity, so each test starts
 * from the same static values whatever an earlier test left. One test saves the strip, switches
 * orientation and saves again, reading the photo colour order along the saved image with
 * colorsAlong. The other draws the view under each border style and samples a pixel just inside
 * the first cell's top edge. Saves are checked through the shared takeSaved helper.
 */
package com.km.phototimes.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;

import com.km.fotogrids.GridCollageStickerActivityTest;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class FilmStripActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Both the insertion order and the colour order the tests expect along the saved strip.
     */
    private static final List<Integer> COLORS = Arrays.asList(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
    private FilmStripActivity strip;

    @Before
    public void setUp() throws Exception {
        FakeMediaStore.install();
        for (int i = 0; i < COLORS.size(); i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "Camera", COLORS.get(i), 9000 - i * 1000);
        // Static fields, set before the activity is built so it reads these values.
        FilmStripView.mode = 22;
        FilmStripStyle.borderStyle = 111;
        Intent intent = GridCollageStickerActivityTest.pickAndDone(GridCollageStickerActivityTest.openPicker(true), 4);
        assertEquals(FilmStripActivity.class.getName(), intent.getComponent().getClassName());
        strip = Robolectric.buildActivity(FilmStripActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, strip.filmStrip.getImages().size());
    }

    /** The photo colours met along a line through the image, each run once. */
    private static List<Integer> colorsAlong(Bitmap b, boolean horizontal) {
        List<Integer> seen = new ArrayList<Integer>();
        // Walks the middle row when horizontal, else the middle column.
        int n = horizontal ? b.getWidth() : b.getHeight();
        for (int i = 0; i < n; i++) {
            int p = horizontal ? b.getPixel(i, b.getHeight() / 2) : b.getPixel(b.getWidth() / 2, i);
            // Records a photo colour only when it differs from the last one recorded; pixels of
            // other colours are skipped without ending a run, so red, white, red, green gives
            // [red, green].
            if (COLORS.contains(p) && (seen.isEmpty() || seen.get(seen.size() - 1) != p))
                seen.add(p);
        }
        return seen;
    }

    @Test
    public void savesTheStripHorizontallyThenVertically() throws Exception {
        String toast = strip.getString(R.string.filmstrip_saved);
        strip.findViewById(R.id.image_view_save).performClick();
        Bitmap horizontal = GridCollageStickerActivityTest.takeSaved(toast);
        // Four cells side by side make the image more than three times as wide as it is tall.
        assertTrue(horizontal.getWidth() > 3 * horizontal.getHeight());
        assertEquals(COLORS, colorsAlong(horizontal, true));

        strip.findViewById(R.id.image_view_change_mode).performClick();
        // Waits until the static orientation has become 21 and the four images are loaded again.
        GridCollageStickerActivityTest.waitFor(() -> FilmStripView.orientation == 21 && strip.filmStrip.getImages().size() == 4);
        Thread.sleep(1000); // file names have one-second resolution
        strip.findViewById(R.id.image_view_save).performClick();
        Bitmap vertical = GridCollageStickerActivityTest.takeSaved(toast);
        // After the switch the strip runs top to bottom, with the colours in the same order.
        assertTrue(vertical.getHeight() > 3 * vertical.getWidth());
        assertEquals(COLORS, colorsAlong(vertical, false));
    }

    @Test
    public void styleButtonsChangeTheCellBorder() {
        CropItem first = (CropItem) strip.filmStrip.getImages().get(0);
        // The first cell's bounds in view coordinates, taken once and reused for every style.
        RectF cell = first.getBounds();
        int[] edge = new int[3];
        int[] styles = { R.id.image_view_plain_border, R.id.image_view_no_border, R.id.image_view_strip };
        for (int i = 0; i < styles.length; i++) {
            // The style panel is reopened before each style button is pressed.
            strip.findViewById(R.id.image_view_style).performClick();
            strip.findViewById(styles[i]).performClick();
            Bitmap b = Bitmap.createBitmap(strip.filmStrip.getWidth(), strip.filmStrip.getHeight(), Bitmap.Config.ARGB_8888);
            strip.filmStrip.draw(new Canvas(b));
            // Draws the whole view into a bitmap and samples two pixels below the cell's top edge
            // at its centre.
            edge[i] = b.getPixel((int) cell.centerX(), (int) cell.top + 2);
        }
        // A plain border shows white there, no border shows the red photo, and the strip style a
        // dark grey.
        assertEquals(Color.WHITE, edge[0]);
        assertEquals(Color.RED, edge[1]);
        assertEquals(0xFF222222, edge[2]);
    }
}
