/*
 * Robolectric test that opens the style chooser for each hub type and checks how many thumbnails
 * it shows and which editor a tap starts with which extras. chooseLast builds the start Intent
 * with an optional "type", checks the grid's item count against the matching thumbnail array, taps
 * the last item and returns the Intent that was started. assertEditor then checks the editor class
 * and the "frame" and "type" extras. Tapping the last item means a count or array that is off by
 * one fails.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.Intent;
import android.widget.GridView;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.freegrids.FreeGridsActivity;
import net.zaltanix.PictureGridBuilder.path.StickerActivityPath;
import net.zaltanix.PictureGridBuilder.pipblur.PIPBlurActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StyleChooserActivityTest {

	/** Opens the chooser as the hub does, taps the last thumbnail and returns the editor Intent. */
	private Intent chooseLast(Integer type, int thumbCount) {
		Intent start = new Intent(RuntimeEnvironment.getApplication(), StyleChooserActivity.class);
		if (type != null) {
			start.putExtra("type", type.intValue());
		}
		// setup() runs the full lifecycle, so the grid and its adapter exist before they are read.
		StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class, start).setup().get();
		GridView grid = (GridView) chooser.findViewById(R.id.gridView_frames);
		assertEquals(thumbCount, grid.getAdapter().getCount());
		int last = thumbCount - 1;
		// A fresh item view is built for the last position and passed with that same position and
		// id.
		grid.performItemClick(grid.getAdapter().getView(last, null, grid), last, last);
		return shadowOf(chooser).getNextStartedActivity();
	}

	private static void assertEditor(Intent intent, Class<?> editor, int frame, int type) {
		assertEquals(editor.getName(), intent.getComponent().getClassName());
		// The -1 default matches no real frame or type, so a missing extra fails.
		assertEquals(frame, intent.getIntExtra("frame", -1));
		assertEquals(type, intent.getIntExtra("type", -1));
	}

	@Test
	public void eachTypeShowsItsThumbnailsAndOpensItsEditorWithTheTappedFrame() {
		int n = FrameResources.REGULAR_GRID_THUMBS.length;
		// No type and type 101 both lead to the regular grid, which gets the frame but no "type"
		// extra.
		for (Integer type : new Integer[] { null, 101 }) { // StartScreen sends no type
			Intent regular = chooseLast(type, n);
			assertEquals(StickerActivity.class.getName(), regular.getComponent().getClassName());
			assertEquals(FrameResources.REGULAR_GRID_FRAMES[n - 1].intValue(), regular.getIntExtra("frame", -1));
			assertFalse(regular.hasExtra("type"));
		}

		n = FrameResources.IRREGULAR_GRID_THUMBS.length;
		// Irregular grids and shapes open the same editor and differ only in frame and type.
		assertEditor(chooseLast(102, n), StickerActivityPath.class, FrameResources.IRREGULAR_GRID_FRAMES[n - 1], 102);
		n = FrameResources.SHAPE_THUMBS.length;
		assertEditor(chooseLast(103, n), StickerActivityPath.class, FrameResources.SHAPE_FRAMES[n - 1], 103);
		n = FrameResources.FREE_GRIDS.length;
		assertEditor(chooseLast(105, n), FreeGridsActivity.class, FrameResources.FREE_GRIDS[n - 1], 105);
		n = FrameResources.PIP_BLUR_FRAMES.length;
		assertEditor(chooseLast(106, n), PIPBlurActivity.class, FrameResources.PIP_BLUR_FRAMES[n - 1], 106);
	}
}
