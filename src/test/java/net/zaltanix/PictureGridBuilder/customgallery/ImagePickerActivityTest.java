/*
 * Checks the album picker against FakeMediaStore. Albums are built from the photos' buckets, the
 * first album starts selected with its photos shown, tapping another album swaps the grid, and
 * tapping a photo finishes the activity with RESULT_OK and that photo's path in the extra "path".
 */
package net.zaltanix.PictureGridBuilder.customgallery;

import android.app.Activity;
import android.graphics.Color;
import android.widget.GridView;
import android.widget.ListView;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerActivityTest {

    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        FakeMediaStore.install();
    }

    @Test
    public void picksAPhotoFromAnAlbumAndReturnsItsPath() throws Exception {
        FakeMediaStore.addPhoto(folder.getRoot(), "Camera", Color.RED, 1000);
        FakeMediaStore.addPhoto(folder.getRoot(), "Camera", Color.GREEN, 2000);
        FakeMediaStore.addPhoto(folder.getRoot(), "Camera", Color.BLUE, 3000);
        // The Holiday album gets times 1500 and 2500, so this older photo should sit second in its
        // grid.
        String older = FakeMediaStore.addPhoto(folder.getRoot(), "Holiday", Color.CYAN, 1500);
        FakeMediaStore.addPhoto(folder.getRoot(), "Holiday", Color.MAGENTA, 2500);

        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        ListView albums = (ListView) activity.findViewById(R.id.listViewImage);
        GridView photos = (GridView) activity.findViewById(R.id.gridGallery);
        assertEquals(2, albums.getAdapter().getCount());
        // Camera comes first and starts selected, so its three photos fill the grid before any
        // tap.
        assertEquals("Camera", ((Album) albums.getAdapter().getItem(0)).getName());
        assertTrue(((Album) albums.getAdapter().getItem(0)).isSelected());
        assertEquals(3, photos.getAdapter().getCount());

        albums.performItemClick(null, 1, 1);
        assertEquals(2, photos.getAdapter().getCount());
        // Position 1 of the Holiday grid returns the photo dated 1500, not the one dated 2500, so
        // photos are listed newest first.
        photos.performItemClick(null, 1, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(older, shadow.getResultIntent().getStringExtra("path"));
    }

    @Test
    public void emptyMediaStoreShowsNoAlbum() {
        // Nothing is added to the installed fake store, so the query returns no rows. The picker
        // shows zero albums and stays open.
        ImagePickerActivity activity = Robolectric.buildActivity(ImagePickerActivity.class).setup().get();
        assertEquals(0, ((ListView) activity.findViewById(R.id.listViewImage)).getAdapter().getCount());
        assertFalse(activity.isFinishing());
    }
}
