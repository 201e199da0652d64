/*
 * Robolectric tests for EffectsActivity, the screen that edits one cell image. AsyncTask work is
 * made to run inline so results need only a main-looper idle. writePhoto writes a 40x20 PNG, red
 * on the left and blue on the right; open starts the screen with the input and save paths; done
 * presses Done, checks RESULT_OK and decodes the saved file. mirror and filtered press panel items
 * looked up by ids 2000 + item and 1000 + i, and pixels at x 5 and 35 tell the two halves apart.
 */
package net.zaltanix.PictureGridBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsActivityTest {
    /**
     * The "cell" folder in the app cache dir, holding the input photo and every output.
     */
    private File dir;

    @Before
    public void setUp() {
        // Background work runs at once, its results come on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // mkdirs is needed before writePhoto writes into the folder.
        dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cell");
        dir.mkdirs();
    }

    /** A 40x20 photo: left half red, right half blue. */
    private String writePhoto() throws Exception {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 40; x++)
            for (int y = 0; y < 20; y++)
                b.setPixel(x, y, x < 20 ? Color.RED : Color.BLUE);
        File f = new File(dir, "input.png");
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so decoded pixels come back exactly red or blue.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return f.getPath();
    }

    /** Opens the screen with the Intent the regular grid editor builds (request 200). */
    private EffectsActivity open(String input, String save) {
        Intent intent = new Intent();
        // Extra names and values the screen reads, matching what the grid editor sends.
        intent.putExtra("isFreeFlow", false);
        intent.putExtra("inputpath", input);
        intent.putExtra("savepath", save);
        intent.setClass(RuntimeEnvironment.getApplication(), EffectsActivity.class);
        return Robolectric.buildActivity(EffectsActivity.class, intent).setup().get();
    }

    private Bitmap done(EffectsActivity a, String save) throws Exception {
        a.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        // Runs the results posted by the save so the activity has finished and set its result.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // try-with-resources closes the stream even if decoding fails.
        try (FileInputStream in = new FileInputStream(save)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private Bitmap mirror(int item) throws Exception {
        // One output file per item, so outputs from different items never collide.
        String save = new File(dir, "edited_" + item + ".png").getPath();
        EffectsActivity a = open(writePhoto(), save);
        a.findViewById(R.id.imageViewMirrorEffect).performClick();
        // Mirror items have ids 2000 + item; item 0 is the left mirror the test below checks.
        a.findViewById(2000 + item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return done(a, save);
    }

    @Test
    public void mirrorLeftMakesBothHalvesRedAndDoneSavesTheCellImage() throws Exception {
        Bitmap out = mirror(0);
        assertEquals(40, out.getWidth());
        // Pixel (5, 10) lies in the left half and (35, 10) in the right; both must be red after
        // the left mirror.
        assertEquals(Color.RED, out.getPixel(5, 10));
        assertEquals(Color.RED, out.getPixel(35, 10));
        // A file image_original.png must also exist in the cell folder after the flow.
        assertTrue(new File(dir, "image_original.png").exists());
    }

    @Test
    public void doneThatCannotWriteTheImageReturnsCanceled() throws Exception {
        String input = writePhoto();
        // the save folder would sit under a file, so it can't be made
        EffectsActivity a = open(input, new File(input, "cell/edited.png").getPath());
        // Applies the first filter item so there is an edited image to write.
        a.findViewById(1000).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.imageButtonActivityEffectsDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
        // With no writable save path the screen still finishes, but reports RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void filterButtonsApplyTheFilterTheyName() throws Exception {
        String input = writePhoto();
        // items in panel order: black & white, sepia, vintage, invert, sketch
        int[] bw = filtered(input, 0), sepia = filtered(input, 1);
        // Black and white gives equal channels; sepia keeps red above green above blue.
        assertTrue(bw[0] == bw[1] && bw[1] == bw[2]);
        assertTrue(sepia[0] > sepia[1] && sepia[1] > sepia[2]);
    }

    /** Applies filter item i to the photo and returns the saved right-half (blue) pixel as r,g,b. */
    private int[] filtered(String input, int i) throws Exception {
        String save = new File(dir, "filtered_" + i + ".png").getPath();
        EffectsActivity a = open(input, save);
        a.findViewById(1000 + i).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Pixel (35, 10) is in the right half, which was pure blue before the filter.
        int c = done(a, save).getPixel(35, 10);
        return new int[] {Color.red(c), Color.green(c), Color.blue(c)};
    }
}
