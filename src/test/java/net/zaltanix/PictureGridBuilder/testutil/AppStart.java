/*
 * fromHub builds MainActivity from the package's launcher Intent and returns what a button starts.
 * editor feeds that Intent to StyleChooserActivity and clicks its frame tiles until one starts the
 * editor with the wanted frame, so tests receive Intents the screens really built.
 */
package net.zaltanix.PictureGridBuilder.testutil;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import net.zaltanix.PictureGridBuilder.MainActivity;
import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.StyleChooserActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The app's start as a user meets it: the launcher hub, then the screens its buttons open. */
public class AppStart {

    /** Launches the hub from its launcher Intent, presses the button, and returns the Intent it sends. */
    public static Intent fromHub(int buttonId) {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        MainActivity hub = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        hub.findViewById(buttonId).performClick();
        // getNextStartedActivity returns null if the click started nothing.
        return shadowOf(hub).getNextStartedActivity();
    }

    /** Presses the hub button of a frame type (101-106), taps the given frame in the style chooser and returns the editor's Intent. */
    public static Intent editor(int type, int frame) {
        // Indexed by type - 101: type 102 picks button_irregular_grid and 106 picks
        // button_circular_pip.
        int[] buttons = {R.id.button_regular_grid, R.id.button_irregular_grid, R.id.button_shapes, 0, R.id.button_free_grids, R.id.button_circular_pip};
        StyleChooserActivity chooser = Robolectric.buildActivity(StyleChooserActivity.class, fromHub(buttons[type - 101])).setup().get();
        GridView grid = (GridView) chooser.findViewById(R.id.gridView_frames);
        for (int p = 0; p < grid.getAdapter().getCount(); p++) {
            // Each tile is clicked in turn and the Intent it starts is checked; the first whose
            // frame extra matches is returned, and a missing extra reads as 0.
            grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
            Intent editor = shadowOf(chooser).getNextStartedActivity();
            if (editor.getIntExtra("frame", 0) == frame)
                return editor;
        }
        throw new AssertionError("the chooser does not offer frame " + frame);
    }
}
