/*
 * Tests PIPBlurActivity with the open, fill, save, tap, pixel and photo helpers imported from
 * FreeGridsActivityTest, giving points in the frame's 480x600 pixels. One test checks that photos
 * survive a frame switch in slot order. The other checks that an edited photo returns to its own
 * slot, even after a cancelled pick in another slot.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import static net.zaltanix.PictureGridBuilder.freegrids.FreeGridsActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import net.zaltanix.PictureGridBuilder.EffectsActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.customgallery.ImagePickerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PIPBlurActivityTest {

	@Before
	public void runTasksInline() {
		// AsyncTasks run inline, so photo loads finish before the looper is idled.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	@Test
	public void fillBothSlotsSwitchFrameAndSave() throws Exception {
		PIPBlurActivity a = open(PIPBlurActivity.class, 106, FrameResources.PIP_BLUR_FRAMES[0]);
		// Frame 1: the whole frame, with an inner slot (120,150)-(360,450); "+" at (60,75) and (240,300).
		fill(a, a.pipBlurView, 60, 75, Color.RED);
		fill(a, a.pipBlurView, 240, 300, Color.BLUE);
		assertEquals(2, a.pipBlurView.getImages().size());
		Bitmap saved = save(a);
		// (60,75) is outside the inner slot (120,150)-(360,450), so it shows the whole-frame
		// slot's red; (240,300) is inside it and shows blue.
		assertEquals(Color.RED, pixel(a, saved, 60, 75));
		assertEquals(Color.BLUE, pixel(a, saved, 240, 300));

		// Frame 3 (tile 1002): the whole frame plus slots (40,40)-(220,260) and (260,340)-(440,560).
		a.findViewById(R.id.iv_free_grids_style).performClick();
		((android.view.View) a.findViewById(R.id.ll_container_free_grid_style)).findViewById(1002).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The new frame keeps both photos rather than dropping or duplicating them.
		assertEquals(2, a.pipBlurView.getImages().size());
		saved = save(a);
		// The photos keep their order: the first (red) fills the whole frame, seen at (400,120)
		// outside both slots, and the second (blue) fills slot (40,40)-(220,260), seen at
		// (130,150).
		assertEquals(Color.RED, pixel(a, saved, 400, 120));
		assertEquals(Color.BLUE, pixel(a, saved, 130, 150));
		// The third slot is empty: its "+" opens the picker.
		tap(a, a.pipBlurView, 350, 450);
		assertEquals(100, shadowOf(a).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void editedPhotoComesBackIntoItsOwnSlot() throws Exception {
		PIPBlurActivity a = open(PIPBlurActivity.class, 106, FrameResources.PIP_BLUR_FRAMES[2]);
		fill(a, a.pipBlurView, 400, 120, Color.RED);
		fill(a, a.pipBlurView, 350, 450, Color.BLUE);
		// The user taps the "+" of slot (130,150), then backs out of the picker.
		tap(a, a.pipBlurView, 130, 150);
		ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
		// The pick is cancelled with null data; the checks below show that this slot stays empty
		// and does not take the edited photo.
		shadowOf(a).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);

		// Edit the blue photo: the effects screen gets a save path and writes the edited photo there.
		tap(a, a.pipBlurView, 350, 450);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult effects = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(EffectsActivity.class.getName(), effects.intent.getComponent().getClassName());
		assertEquals(200, effects.requestCode);
		File out = new File(effects.intent.getStringExtra("savepath"));
		assertTrue(out.getPath().startsWith(FrameResources.workDirectory));
		out.getParentFile().mkdirs();
		// The test writes the effects screen's output itself: a green PNG at the save path.
		photo(Color.GREEN, out);
		shadowOf(a).receiveResult(effects.intent, Activity.RESULT_OK, new Intent().putExtra("bitmapchanged", true));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, a.pipBlurView.getImages().size());
		Bitmap saved = save(a);
		// Green where the blue photo was and red unchanged: the edit went back to the slot it came
		// from.
		assertEquals(Color.GREEN, pixel(a, saved, 350, 450));
		assertEquals(Color.RED, pixel(a, saved, 400, 120));
		// The slot left empty still shows its "+".
		tap(a, a.pipBlurView, 130, 150);
		assertEquals(ImagePickerActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());

		// Edit again, choosing its original: with none kept beside it, the editor opens the photo itself.
		tap(a, a.pipBlurView, 350, 450);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// inputpath is the green file written above, which is the photo now in the slot.
		assertEquals(out.getPath(), shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("inputpath"));
	}
}
