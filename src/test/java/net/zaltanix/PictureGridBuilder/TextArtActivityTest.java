/*
 * Robolectric tests, with native graphics, that drive the text art screen and check what it saves.
 * open builds the Intent an editor sends, with an optional landscape flag. make types the text,
 * picks a font by its row label (or keeps the starting font), picks a colour cell, sets the size
 * seek bar to 120, saves, and returns the saved PNG path from the result. redBlue decodes that PNG
 * and counts the opaque pixels whose red channel or blue channel is larger. The tests cover
 * colours, fonts, a texture fill, refusal of blank text, and a canceled result when the image
 * cannot be written.
 */
package net.zaltanix.PictureGridBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import android.os.Environment;
import java.io.File;
import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextArtActivityTest {

    /** Opens the screen with the Intent the regular grid editor builds (request 142). */
    private TextArtActivity_New open() {
        return open(false);
    }

    /** landscape: the Facebook cover editor's Intent (request 1001). */
    private TextArtActivity_New open(boolean landscape) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextArtActivity_New.class);
        // No list item is selected and the texture id is 0.
        intent.putExtra("IS_LIST_ITEM_SELECTED", false);
        intent.putExtra("selectedTextureResId", 0);
        if (landscape) intent.putExtra("isLandscapeMode", true);
        return Robolectric.buildActivity(TextArtActivity_New.class, intent).setup().get();
    }

    private String make(String text, int colorCell) throws Exception {
        return make(text, colorCell, null);
    }

    /** Types text, picks the named font (null: the starting one) and colour cell i, enlarges the text and saves. */
    private String make(String text, int colorCell, String font) throws Exception {
        TextArtActivity_New a = open();
        ((EditText) a.findViewById(R.id.editText)).setText(text);
        // Only the rows the list has created are searched, so the font must be among them, and
        // every row whose label matches is clicked.
        if (font != null) {
            a.findViewById(R.id.btnFonts).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ListView fonts = (ListView) a.findViewById(R.id.lstFonts);
            for (int i = 0; i < fonts.getChildCount(); i++) {
                TextView label = (TextView) fonts.getChildAt(i).findViewById(R.id.textViewFont);
                if (font.equals(label.getText().toString()))
                    label.performClick();
            }
        }
        a.findViewById(R.id.btnColor).performClick();
        GridView colors = (GridView) a.findViewById(R.id.gridview_color);
        // Idling after the colour button lets the grid create its cell views before getChildAt
        // reads them.
        shadowOf(Looper.getMainLooper()).idle();
        colors.performItemClick(colors.getChildAt(colorCell), colorCell, 0);
        ((SeekBar) a.findViewById(R.id.seekBartxtsize)).setProgress(120);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.button_save).performClick();
        // A successful save finishes with RESULT_OK and returns the file path as "textimgurl".
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        return shadowOf(a).getResultIntent().getStringExtra("textimgurl");
    }

    /** Counts the opaque pixels closer to red and to blue. */
    private int[] redBlue(String path) throws Exception {
        Bitmap b;
        try (FileInputStream in = new FileInputStream(path)) {
            b = BitmapFactory.decodeStream(in);
        }
        int[] n = new int[2];
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++) {
                int c = b.getPixel(x, y);
                // Pixels below alpha 200, such as the transparent background and soft edges, are
                // skipped, and pixels whose red equals their blue count toward neither side.
                if (Color.alpha(c) < 200) continue;
                // For #e91d62, red 233 is greater than blue 98, so such pixels count as red.
                if (Color.red(c) > Color.blue(c)) n[0]++; else if (Color.blue(c) > Color.red(c)) n[1]++;
            }
        return n;
    }

    @Test
    public void twoTextsInTwoColoursSaveTwoImagesCarryingTheirColour() throws Exception {
        String red = make("Hello", 1);   // #e91d62
        String blue = make("World", 4);  // #2095f2
        // Each save writes its own file, so the two paths differ.
        assertNotEquals(red, blue);
        assertTrue(new File(red).exists() && new File(blue).exists());
        int[] r = redBlue(red), b = redBlue(blue);
        // Red text must leave no blue-dominant pixel, and the blue check mirrors it.
        assertTrue(r[0] > 0 && r[1] == 0);
        assertTrue(b[1] > 0 && b[0] == 0);
    }

    @Test
    public void twoFontsDrawTheSameTextDifferently() throws Exception {
        Bitmap alex = BitmapFactory.decodeFile(make("Hello", 1, "Alex Brush"));
        Bitmap dumb = BitmapFactory.decodeFile(make("Hello", 1, "2Dumb"));
        // sameAs compares size and every pixel, so different fonts must change at least one of
        // them.
        assertFalse(alex.sameAs(dumb));
    }

    @Test
    public void aHotMetalTextureFillsTheLetters() throws Exception {
        TextArtActivity_New a = open();
        ((EditText) a.findViewById(R.id.editText)).setText("Metal");
        // The shader button, then the hot metal tab, then the first texture in its grid.
        a.findViewById(R.id.btnShader).performClick();
        a.findViewById(R.id.hotMetalTab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView textures = (GridView) a.findViewById(R.id.gridShader);
        textures.performItemClick(textures.getChildAt(0), 0, 0);
        ((SeekBar) a.findViewById(R.id.seekBartxtsize)).setProgress(120);
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.button_save).performClick();
        int[] rb = redBlue(shadowOf(a).getResultIntent().getStringExtra("textimgurl"));
        assertTrue(rb[0] > 0 && rb[1] == 0); // hot metal art is orange
    }

    @Test
    public void emptyTextIsRefusedWithTheToast() {
        // Text made only of spaces counts as empty: a toast is shown, the screen stays open and no
        // result is set.
        TextArtActivity_New a = open(true);
        ((EditText) a.findViewById(R.id.editText)).setText("   ");
        a.findViewById(R.id.button_save).performClick();
        assertEquals(a.getString(R.string.msg_enter_some_txt), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getResultIntent());
    }

    @Test
    public void textThatCannotBeWrittenReturnsCanceled() throws Exception {
        // a file stands where the TextArt folder goes
        new File(Environment.getExternalStorageDirectory(), "TextArt").createNewFile();
        // Saving still finishes the screen, but with RESULT_CANCELED, because the folder cannot be
        // made where that file stands.
        TextArtActivity_New a = open();
        ((EditText) a.findViewById(R.id.editText)).setText("Hello");
        a.findViewById(R.id.button_save).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }
}
