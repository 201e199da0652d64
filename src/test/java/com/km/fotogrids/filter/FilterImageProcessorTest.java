/*
 * Checks that FilterRegistry's type and label arrays line up with the FilterType enum, and that
 * FilterImageProcessor changes a tiny bitmap under every filter except Original, with known
 * results for grey, invert and sepia.
 */
package com.km.fotogrids.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterImageProcessorTest {

    @Test
    public void stripLabelsAndTypesStayInStep() {
        // Same length and, below, same order and name at each index, so a strip label at index i
        // names filterTypes[i]; the grid editor test finds the Gray button by that index.
        assertEquals(FilterType.values().length, FilterRegistry.filterTypes.length);
        assertEquals(FilterRegistry.filterTypes.length, FilterRegistry.filterNames.length);
        for (int i = 0; i < FilterRegistry.filterTypes.length; i++)
            assertEquals(FilterRegistry.filterTypes[i].name(), FilterRegistry.filterNames[i]);
    }

    @Test
    public void everyFilterButOriginalChangesThePhoto() {
        Bitmap photo = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        // An orange bitmap with a blue centre, so any filter other than Original changes at least
        // one of the nine pixels.
        photo.eraseColor(Color.rgb(200, 100, 50));
        photo.setPixel(1, 1, Color.rgb(30, 60, 220));
        FilterImageProcessor processor = new FilterImageProcessor(RuntimeEnvironment.getApplication(), 0, 3, 3);
        processor.setSourceBitmap(photo);
        for (FilterType type : FilterType.values()) {
            Bitmap out = processor.applyFilter(type, "0");
            boolean same = true;
            for (int i = 0; i < 9; i++)
                same &= out.getPixel(i % 3, i / 3) == photo.getPixel(i % 3, i / 3);
            // The output must equal the input for Original and differ for every other type.
            assertEquals(type.name(), type == FilterType.Original, same);
        }
        int gray = processor.applyFilter(FilterType.Gray, "0").getPixel(1, 1);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        // Invert takes each channel from 255: (30, 60, 220) becomes (225, 195, 35).
        assertEquals(Color.rgb(225, 195, 35), processor.applyFilter(FilterType.Invert, "0").getPixel(1, 1));
        int sepia = processor.applyFilter(FilterType.Sepia, "0").getPixel(0, 0);
        // Sepia on (200, 100, 50) must keep red above green above blue.
        assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
    }
}
