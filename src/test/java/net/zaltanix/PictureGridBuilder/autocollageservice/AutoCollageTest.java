/*
 * Runs the daily auto collage from end to end under Robolectric with native graphics.
 * MainActivity's resume schedules a repeating alarm, the alarm's saved Intent is handed straight
 * to AlarmReceiver, and the service it starts is created while the main looper is idled until the
 * service stops itself. Photos come from FakeMediaStore, installed in setUp for each test, and
 * AsyncTask work runs on the calling thread so that only main-looper callbacks remain for idle to
 * drain. Results are read from the thumbnail folder, from SharedPrefsHelper's stored source lists
 * and indexes, and from notification id 1. One test follows that notification through the
 * thumbnail grid into the editing screen's save.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.autocollageservice.receivers.AlarmReceiver;
import net.zaltanix.PictureGridBuilder.MainActivity;
import net.zaltanix.PictureGridBuilder.testutil.FakeMediaStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The daily auto collage: alarm, service over the camera photos, notification, review screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AutoCollageTest {

    /**
     * Holds the photo files for one test and is deleted afterwards.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private Application app;
    /**
     * Five distinct pure colours, so each photo can be found in a collage by exact pixel value.
     * Black is kept for a photo that must not appear.
     */
    private final int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA};

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        FakeMediaStore.install();
        // Makes AsyncTask background work run synchronously. tearDown resets this so other test
        // classes get the normal executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void tearDown() {
        ShadowPausedAsyncTask.reset();
    }

    private File thumbDir() {
        return new File(Environment.getExternalStorageDirectory() + app.getString(R.string.image_path_thumbnail));
    }

    /** Schedules as MainActivity.onResume does, fires the alarm and runs the service it starts. */
    private ServiceController<AutoCollageGeneratorService> fireDailyAlarm() {
        // setup reaches onResume, which is where the hub schedules the alarm.
        Robolectric.buildActivity(MainActivity.class).setup(); // the hub schedules the alarm when it resumes
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // recentNotificationLimitsCollagesToPhotosTakenToday calls this twice and still expects
        // one alarm, so scheduling again from a second resume must replace the first alarm rather
        // than add another.
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // RTC_WAKEUP with INTERVAL_DAY is a wall-clock alarm that repeats every 24 hours and wakes
        // the device.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        // Only the hour is checked, in the default time zone through Calendar. The minutes are not
        // fixed.
        assertEquals(19, at.get(Calendar.HOUR_OF_DAY));
        // getSavedIntent reveals the Intent wrapped by the alarm's PendingIntent. The alarm is
        // then delivered by calling onReceive directly with it.
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), fired.getComponent().getClassName());

        new AlarmReceiver().onReceive(app, fired);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AutoCollageGeneratorService.class.getName(), started.getComponent().getClassName());
        // create() calls only onCreate and not onStartCommand, so the test expects the whole job
        // and stopSelf to follow from onCreate plus the looper idle.
        ServiceController<AutoCollageGeneratorService> service = Robolectric.buildService(AutoCollageGeneratorService.class, started).create();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        return service;
    }

    private Notification notification() {
        // Returns null when nothing was posted under id 1, which the tests that expect no
        // notification rely on.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
    }

    @Test
    public void alarmMakesCollagesOfCameraPhotosAndNotifiesThem() throws Exception {
        List<String> photos = new ArrayList<String>();
        for (int i = 0; i < colors.length; i++)
            photos.add(FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], System.currentTimeMillis() - i * 1000));
        FakeMediaStore.addPhoto(folder.getRoot(), "Downloads", Color.BLACK, System.currentTimeMillis());

        fireDailyAlarm();

        File[] collages = thumbDir().listFiles();
        // Five camera photos give three collages, and each collage must show all five colours.
        // Black never appearing shows the Downloads photo was left out.
        assertEquals(3, collages.length);
        for (File collage : collages) {
            Bitmap b = BitmapFactory.decodeFile(collage.getPath());
            Set<Integer> seen = new HashSet<Integer>();
            // Samples every second pixel on both axes to save work, so a photo drawn narrower than
            // two pixels could be missed.
            for (int x = 0; x < b.getWidth(); x += 2)
                for (int y = 0; y < b.getHeight(); y += 2)
                    seen.add(b.getPixel(x, y));
            for (int color : colors)
                assertTrue(collage + " lacks a photo", seen.contains(color));
            assertFalse(seen.contains(Color.BLACK));
            // Each collage's path is the key for the list of its source paths. The lists are
            // compared as sets, so their order is not checked.
            List<String> sources = SharedPrefsHelper.getStringList(app, collage.getPath());
            assertEquals(new HashSet<String>(photos), new HashSet<String>(sources));
            assertTrue(SharedPrefsHelper.getIndex(app, collage.getPath()) >= 0);
        }

        Notification n = notification();
        assertEquals(app.getString(R.string.msg_notif), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(GridViewImageThumbnails.class.getName(), open.getComponent().getClassName());
        assertTrue(new File(open.getStringExtra("collage_path")).exists());

        // The notification's screen lists the collages; a tap opens one, whose Save moves it to the image folder.
        GridViewImageThumbnails thumbs = Robolectric.buildActivity(GridViewImageThumbnails.class, open).setup().get();
        GridView grid = (GridView) thumbs.findViewById(R.id.gridViewThumnails);
        assertEquals(3, grid.getAdapter().getCount());
        // A null view is passed, so this relies on the click handler using only the position. It
        // picks the second of the three collages.
        grid.performItemClick(null, 1, 1);
        Intent edit = shadowOf(thumbs).getNextStartedActivity();
        assertEquals(CollageEditingActivity.class.getName(), edit.getComponent().getClassName());
        String chosen = edit.getStringExtra("collage_path");

        CollageEditingActivity editing = Robolectric.buildActivity(CollageEditingActivity.class, edit).setup().get();
        editing.findViewById(R.id.buttonSaveCollage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The collage keeps its file name, lands in the image folder and is gone from the
        // thumbnail folder, so Save moves the file rather than copying it. A media scan broadcast
        // is the first broadcast sent.
        File moved = new File(Environment.getExternalStorageDirectory() + app.getString(R.string.image_path), new File(chosen).getName());
        assertTrue(moved.exists());
        assertFalse(new File(chosen).exists());
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, shadowOf(app).getBroadcastIntents().get(0).getAction());
        assertTrue(editing.isFinishing());
    }

    @Test
    public void threePhotosOrFewerMakeNoCollageAndNoNotification() throws Exception {
        // Three camera photos stay below the count needed, so neither a collage nor a notification
        // may appear.
        for (int i = 0; i < 3; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], System.currentTimeMillis());

        fireDailyAlarm();

        File[] collages = thumbDir().listFiles();
        // listFiles returns null if the thumbnail folder was never created, so both null and empty
        // are accepted.
        assertTrue(collages == null || collages.length == 0);
        assertNull(notification());
    }

    @Test
    public void recentNotificationLimitsCollagesToPhotosTakenToday() throws Exception {
        // Marks a notification as just sent, which makes the next run consider only photos taken
        // today.
        SharedPrefsHelper.setLastNotificationTime(app, System.currentTimeMillis());
        // 2 * 24 * 3600 * 1000 is 172,800,000 ms, so yesterday is really two days back. The L
        // suffix makes the arithmetic long.
        long yesterday = System.currentTimeMillis() - 2 * 24 * 3600 * 1000L;
        for (int i = 0; i < 4; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "100ANDRO", colors[i], i < 2 ? System.currentTimeMillis() : yesterday);

        fireDailyAlarm();

        // Two photos from today are too few, so no notification is sent.
        assertNull(notification());
        for (int i = 0; i < 4; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "100ANDRO", colors[i], System.currentTimeMillis());
        fireDailyAlarm();
        // With four more photos from today there are six in total. That is enough for three
        // collages, and the notification comes back even though the last notification is recent.
        assertEquals(3, thumbDir().listFiles().length);
        assertNotNull(notification());
    }

    /** The media store as before plus one camera row without a date and one camera file that is no image. */
    public static class PatchyMediaStore extends FakeMediaStore {
        /**
         * Static so that the provider instance Robolectric creates can see the paths set by the
         * test beforehand.
         */
        static String noDate, broken;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The appended rows ignore the selection, so they come back for every query, whatever
            // it filters on.
            Cursor c = super.query(uri, projection, selection, args, sortOrder);
            MatrixCursor out = new MatrixCursor(c.getColumnNames());
            List<String> cols = Arrays.asList(c.getColumnNames());
            while (c.moveToNext()) {
                Object[] row = new Object[cols.size()];
                for (int i = 0; i < row.length; i++)
                    row[i] = c.getString(i);
                out.addRow(row);
            }
            for (String path : new String[] {noDate, broken}) {
                Object[] row = new Object[cols.size()];
                row[cols.indexOf("_data")] = path;
                // The bucket columns are filled only when the projection asks for them.
                if (cols.contains("bucket_display_name"))
                    row[cols.indexOf("bucket_display_name")] = "Camera";
                if (cols.contains("bucket_id"))
                    row[cols.indexOf("bucket_id")] = String.valueOf("Camera".hashCode());
                out.addRow(row);
            }
            return out;
        }
    }

    @Test
    public void undatedAndUndecodableCameraFilesDoNotStopTheCollages() throws Exception {
        List<String> photos = new ArrayList<String>();
        for (int i = 0; i < 4; i++)
            photos.add(FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], System.currentTimeMillis()));
        // A real, decodable photo filed under Other with time 0. Its path is then given to the
        // dateless camera row.
        File other = new File(FakeMediaStore.addPhoto(folder.getRoot(), "Other", colors[4], 0));
        PatchyMediaStore.noDate = other.getPath();
        PatchyMediaStore.broken = folder.newFile("broken.jpg").getPath();
        // The file has a .jpg name but holds plain text, so decoding it fails.
        java.nio.file.Files.write(new File(PatchyMediaStore.broken).toPath(), "not an image".getBytes());
        // Registers the patched provider under the media authority, so MediaStore queries reach it
        // instead of the plain fake.
        Robolectric.buildContentProvider(PatchyMediaStore.class).create("media");

        fireDailyAlarm();

        File[] collages = thumbDir().listFiles();
        assertEquals(3, collages.length);
        photos.add(PatchyMediaStore.noDate);
        // The first collage's sources are the four camera photos plus the dateless one, and the
        // undecodable file is not among them.
        assertEquals(new HashSet<String>(photos), new HashSet<String>(SharedPrefsHelper.getStringList(app, collages[0].getPath())));
        assertNotNull(notification());
    }

    @Test
    public void threeDecodablePhotosAmongFourMakeCollagesOfThree() throws Exception {
        for (int i = 0; i < 3; i++)
            FakeMediaStore.addPhoto(folder.getRoot(), "Camera", colors[i], System.currentTimeMillis());
        // Both appended rows name the same undecodable file, so the store returns three good
        // camera photos plus that file. The test expects three collages of the three good ones,
        // unlike the three-photo test that gets none.
        PatchyMediaStore.noDate = PatchyMediaStore.broken = folder.newFile("broken.jpg").getPath();
        java.nio.file.Files.write(new File(PatchyMediaStore.broken).toPath(), "not an image".getBytes());
        Robolectric.buildContentProvider(PatchyMediaStore.class).create("media");

        fireDailyAlarm();

        assertEquals(3, thumbDir().listFiles().length);
        assertNotNull(notification());
    }

    @Test
    public void deleteAndShareFromTheEditingScreen() throws Exception {
        File collage = new File(thumbDir(), "c.png");
        thumbDir().mkdirs();
        Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        // A blank 20x20 PNG written straight into the thumbnail folder, so this test needs no
        // alarm or service.
        b.compress(Bitmap.CompressFormat.PNG, 100, new java.io.FileOutputStream(collage));
        Intent intent = new Intent(app, CollageEditingActivity.class).putExtra("collage_path", collage.getPath());

        CollageEditingActivity editing = Robolectric.buildActivity(CollageEditingActivity.class, intent).setup().get();
        editing.findViewById(R.id.buttonShareCollage).performClick();
        Intent chooser = shadowOf(editing).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/png", share.getType());
        // Compares only the Uri's path, so the scheme of the shared Uri is not fixed here.
        assertEquals(collage.getPath(), ((android.net.Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());

        editing.findViewById(R.id.buttonDeleteCollage).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(collage.exists());
        assertTrue(editing.isFinishing());
    }
}
