/*
 * Robolectric tests that press the launcher hub's and the older start screen's buttons and check
 * which screen each press starts and with which extras. launch() resolves the package's own launch
 * Intent, checks that it names MainActivity, and runs the full lifecycle through setup(). click()
 * presses one view and takes the next queued started Intent from the activity's shadow. Because
 * that read removes the Intent from the queue, each press must be followed by exactly one read, in
 * the same order. The hub test also checks that bringing the hub up scheduled an alarm.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.km.fotogrids.multiimagepicker.GalleryActivity;

import net.zaltanix.PictureGridBuilder.facebookcover.customgridview.FacebookGridActivity;
import net.zaltanix.PictureGridBuilder.freeform.StickerActivityFreeCollage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: the launcher hub, its buttons, and the older start screen. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Going through the package manager's launch Intent, not a bare Intent, also proves the
     * manifest names MainActivity as the launcher entry.
     */
    private static MainActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static Intent click(MainActivity activity, int id, Class<?> expected) {
        activity.findViewById(id).performClick();
        // getNextStartedActivity pops the oldest queued Intent, so reads match presses one to one.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void hubButtonsStartTheirScreensWithTheirExtras() {
        MainActivity activity = launch();
        // Only the presence of a scheduled alarm is checked, not its time or its target.
        assertNotNull(shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());

        // Each pair holds a button id and the int "type" extra the style chooser must receive for
        // it.
        int[][] types = {{R.id.button_regular_grid, 101}, {R.id.button_irregular_grid, 102}, {R.id.button_shapes, 103},
                {R.id.button_free_grids, 105}, {R.id.button_circular_pip, 106}};
        // getIntExtra falls back to 0, which matches none of the expected values, so a missing
        // extra fails too.
        for (int[] t : types)
            assertEquals(t[1], click(activity, t[0], StyleChooserActivity.class).getIntExtra("type", 0));

        // The advanced grid and the film strip both open the multi-picker with multi_selection on;
        // they differ only in film_strip and in the max count, 5 against 10.
        Intent advanced = click(activity, R.id.button_advance_grid, GalleryActivity.class);
        assertTrue(advanced.getBooleanExtra("multi_selection", false));
        assertFalse(advanced.getBooleanExtra("film_strip", false));
        assertEquals(5, advanced.getIntExtra("max", 0));

        Intent strip = click(activity, R.id.button_film_strip, GalleryActivity.class);
        assertTrue(strip.getBooleanExtra("multi_selection", false));
        assertTrue(strip.getBooleanExtra("film_strip", false));
        assertEquals(10, strip.getIntExtra("max", 0));

        click(activity, R.id.button_facebook_cover, FacebookGridActivity.class);
        // A null "url" would fail this equals, so the extra must be present and empty.
        assertEquals("", click(activity, R.id.button_free_collage, StickerActivityFreeCollage.class).getStringExtra("url"));
        click(activity, R.id.button_view_creations, YourCreationActivity.class);

        // The ad button starts a market URI rather than a component, so click() cannot be used and
        // only the data prefix is checked.
        activity.findViewById(R.id.button_ad1).performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getData().toString().startsWith("market://details?id=net.zaltanix.CutPastePhotos"));
    }

    @Test
    public void startScreenOpensTheRegularGridChooser() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        screen.findViewById(R.id.button_grid_collages).performClick();
        ShadowActivity shadow = shadowOf(screen);
        Intent started = shadow.getNextStartedActivity();
        assertEquals(StyleChooserActivity.class.getName(), started.getComponent().getClassName());
        // Unlike the hub's regular grid button, this path sends no "type", and the start screen
        // finishes once it has started the chooser.
        assertFalse(started.hasExtra("type"));
        assertTrue(screen.isFinishing());
    }
}
