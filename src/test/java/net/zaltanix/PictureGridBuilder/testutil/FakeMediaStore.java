/*
 * A ContentProvider registered by install under authority media. addPhoto writes PNGs and appends
 * their rows to a static list that query reads, so install must run first to clear what earlier
 * tests left. Every cursor handed out is recorded, so allClosed can check that the code under test
 * closed them.
 */
package net.zaltanix.PictureGridBuilder.testutil;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The device's media provider, which Robolectric lacks: authority "media" over image files a test writes.
 * Answers image queries with the columns asked for, honours "column=?" selections joined by AND, newest first.
 */
public class FakeMediaStore extends ContentProvider {

    /**
     * Rows hold values in COLUMNS order, so index 4 is datetaken, the value query sorts on.
     */
    private static final List<Object[]> rows = new ArrayList<Object[]>();
    private static final List<Cursor> served = new ArrayList<Cursor>();
    private static final String[] COLUMNS = {"_id", "_data", "bucket_display_name", "bucket_id", "datetaken", "date_added", "_display_name", "orientation"};

    /** Registers the provider with no photos. */
    public static void install() {
        rows.clear();
        served.clear();
        Robolectric.buildContentProvider(FakeMediaStore.class).create("media");
    }

    /** Writes a solid-colour PNG into dir and lists it in the album (bucket) with the given name (null: none) and date. */
    public static String addPhoto(File dir, String album, int color, long dateTaken) throws IOException {
        dir.mkdirs();
        // The row count makes each name unique; a null album gives names such as null_0.png.
        File file = new File(dir, album + "_" + rows.size() + ".png");
        Bitmap bitmap = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Ids start at 1. bucket_id is the hash of the album name as a string, or of "null" for no
        // album. date_added is in seconds, so 1500000 ms gives 1500.
        rows.add(new Object[]{(long) rows.size() + 1, file.getAbsolutePath(), album, String.valueOf(String.valueOf(album).hashCode()), dateTaken, dateTaken / 1000, file.getName(), 0});
        return file.getAbsolutePath();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // A null projection returns all COLUMNS.
        String[] cols = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(cols);
        served.add(cursor);
        List<Object[]> sorted = new ArrayList<Object[]>(rows);
        // Sorted by datetaken, newest first, on a copy, so rows keeps insertion order for ids and
        // names.
        sorted.sort((a, b) -> Long.compare((Long) b[4], (Long) a[4]));
        for (Object[] row : sorted) {
            if (!matches(row, selection, args)) continue;
            Object[] out = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                int c = column(cols[i]);
                // Columns outside COLUMNS come back as null.
                out[i] = c < 0 ? null : row[c];
            }
            cursor.addRow(out);
        }
        return cursor;
    }

    /** Whether every cursor a query returned has been closed. */
    public static boolean allClosed() {
        for (Cursor c : served)
            if (!c.isClosed()) return false;
        return true;
    }

    private static int column(String name) {
        for (int i = 0; i < COLUMNS.length; i++)
            if (COLUMNS[i].equalsIgnoreCase(name.trim())) return i;
        return -1;
    }

    private static boolean matches(Object[] row, String selection, String[] args) {
        if (selection == null || selection.trim().isEmpty()) return true;
        int arg = 0;
        // For example, in "bucket_id = ? AND (orientation='0')" the first term takes args[0]. The
        // second drops the parenthesis and quotes and compares "0" with the row's value as a
        // string. Terms that name unknown columns never exclude a row.
        for (String term : selection.split("(?i) AND ")) {
            String[] parts = term.split("=");
            int c = column(parts[0].replace("(", ""));
            String want = parts[1].trim().startsWith("?") ? args[arg++] : parts[1].replaceAll("[')\\s]", "");
            if (c >= 0 && !String.valueOf(row[c]).equals(want)) return false;
        }
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Every Uri is typed image/png.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are ignored: insert returns null, and delete and update report 0 rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
