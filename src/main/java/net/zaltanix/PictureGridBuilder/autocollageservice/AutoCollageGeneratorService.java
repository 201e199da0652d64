/*
 * Builds collages in the background from recent camera-album photos and saves them as PNG
 * thumbnails on external storage. Creating the service starts a CollageGenerateTask, which calls
 * into this class in a fixed order: loadScreenSize, clearThumbnails, loadBucketPaths or
 * loadRecentPaths, limitToFive, then initGenerator, generateCollage, buildCollage and
 * releaseGenerator for every collage. These calls share state through fields. The task sets
 * collageBuilder, generatedPaths and selectedBuckets; generateCollage fills the generator and
 * records frameIndex. saveBitmap appends each written file to generatedPaths and stores its source
 * paths and layout index in shared preferences under the file path.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;

import com.km.fotogrids.layout.LayoutLoader;
import com.km.fotogrids.model.LayoutInfo;
import com.km.fotogrids.view.EffectView;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import net.zaltanix.PictureGridBuilder.R;

public class AutoCollageGeneratorService extends Service {
    /**
     * Fallback screen size in pixels, used until loadScreenSize copies the real display metrics.
     * The fields are static, so initGenerator and the task read the same values.
     */
    static int screenHeight = 800;
    static int screenWidth = 480;
    /**
     * Set by the task before generateCollage runs; generateCollage calls it without a null check.
     */
    LayoutLoader collageBuilder;
    /**
     * A fresh canvas for each collage: initGenerator replaces it, and releaseGenerator frees it
     * after buildCollage has saved its bitmap.
     */
    private CollageCanvas generator;
    FaceScanner imageSorter;
    /**
     * Holds one ImageBucket per distinct album display name; each load method rebuilds it and the
     * collect methods read it.
     */
    private ArrayList buckets;
    /**
     * The image paths for the collage being built. Their order decides which path goes into which
     * layout block, and the list is also saved with the output file.
     */
    List selectedBuckets;
    int collageSize;
    /**
     * Paths of every PNG written in this run; the task builds its notification from the first
     * entry.
     */
    List generatedPaths;
    private Bitmap collageBitmap;
    private int frameResId;
    /**
     * Index of the last loaded layout, -1 until generateCollage loads one. It is saved per file,
     * and the editing screen passes it on as the index extra.
     */
    private int frameIndex = -1;

    /**
     * Picks a uniformly random element; an empty array makes nextInt throw
     * IllegalArgumentException.
     */
    public static int pickRandom(int[] array) {
        return array[new Random().nextInt(array.length)];
    }

    /**
     * A name is the local time to the second followed by the epoch milliseconds, so two collages
     * saved within the same second still get different names unless they share a millisecond.
     */
    public static String createFileName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date datetime = new Date();
        String filename = sdf.format(datetime) + System.currentTimeMillis() + ".png";
        return filename;
    }

    /**
     * Returns up to six paths from one album, newest DATE_TAKEN first, skipping files that are
     * empty or missing; a null cursor gives an empty list.
     */
    private Collection getBucketPaths(String bucketId) {
        List paths = new ArrayList();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        long fromDate = calendar.getTimeInMillis();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN };
        final ContentResolver cr = this.getContentResolver();
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cur = cr.query(images, projection, MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[] { bucketId }, orderBy);
        int maxCount = 6;

        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                int dataColumnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                long currentDate = cur.getLong(dateIndex);
                // Skipped rows do not count toward the six, so an album that has some empty files
                // still yields six paths if enough non-empty ones follow.
                if (!isEmptyFile(cur, dataColumnIndex)) {
                    Log.e("date", "" + currentDate);
                    if (paths.size() < maxCount) {
                        paths.add(cur.getString(dataColumnIndex));
                    } else {
                        // Rows are sorted newest first, so stopping at the limit keeps the six
                        // most recent images.
                        break;
                    }

                }

            }
            cur.close();
        }

        return paths;
    }

    /**
     * Returns true if the file at the cursor's data column is empty.
     */
    private boolean isEmptyFile(Cursor curCursor, int dataColumnIndex) {
        String imagePath = curCursor.getString(dataColumnIndex);
        final File file = new File(imagePath);
        // File.length returns 0 for a path that does not exist, so missing files count as empty
        // too; a null DATA value makes new File throw NullPointerException.
        return file.length() == 0;
    }

    /**
     * More than five groups gives the first five, as a subList view of the input. Three to five
     * return the input itself. Null or fewer than three give null.
     */
    List limitToFive(List selectedBuckets) {
        List filteredBuckets = null;
        if (selectedBuckets != null && selectedBuckets.size() > 5) {
            filteredBuckets = selectedBuckets.subList(0, 5);
        } else if (selectedBuckets != null && selectedBuckets.size() < 3) {
            return null;
        } else if (selectedBuckets != null && selectedBuckets.size() >= 3) {
            filteredBuckets = selectedBuckets;
        }

        return filteredBuckets;
    }

    /**
     * Lays out the current group on a square of side canvasWidth, centred vertically in the
     * canvas. The layout is drawn at random from the category named after the group size, so four
     * paths ask for category4. With a 480 by 800 canvas the square runs from y 160 to 640, and the
     * clip rect is (0, 160, 480, 640).
     */
    void generateCollage(float canvasWidth, float canvasHeight) {
        if (selectedBuckets == null || selectedBuckets.size() <= 0) {
            // The task still calls buildCollage after this, and buildCollage saves only if the
            // generator holds items.
            this.stopSelf();
            return;
        }

        LayoutInfo layoutInfo = collageBuilder.loadRandomLayout(AutoCollageGeneratorService.this,
                "rectangle", "category" + selectedBuckets.size());
        if (layoutInfo != null && layoutInfo.blocks.size() > 0) {
            // The index is read before transformLayout replaces layoutInfo, so it refers to the
            // layout as loaded.
            frameIndex = layoutInfo.index;
            layoutInfo = collageBuilder.transformLayout(layoutInfo, canvasWidth, canvasWidth, 0,
                    (canvasHeight - canvasWidth) / 2);
            // rectF(left,top,right,bottom)
            RectF rect = new RectF(0, (canvasHeight - canvasWidth) / 2, canvasWidth, ((canvasHeight - canvasWidth) / 2)
                    + canvasWidth);
            generator.setClipRect(rect);
            renderCollage(selectedBuckets, layoutInfo.blocks);
            // The frame background is chosen and set after the photos are placed, and the canvas
            // is rendered again to include it.
            frameResId = pickRandom(FrameResources.frames);
            generator.setBackground(BitmapFactory.decodeResource(getResources(), frameResId));
            generator.render();
        } else {
            this.stopSelf();
        }
    }

    /**
     * Writes into the directory named by the image_path_thumbnail string under external storage,
     * creating it if needed; a recycled bitmap is skipped. The path is recorded in generatedPaths
     * and the preferences only after the stream closes without an exception, so a failed write
     * leaves no entry.
     */
    private void saveBitmap(Bitmap collageBitmap) throws FileNotFoundException {
        String basePath = Environment.getExternalStorageDirectory().toString()
                + this.getString(R.string.image_path_thumbnail);

        String fileName = AutoCollageGeneratorService.createFileName();

        String path = basePath + fileName;

        FileOutputStream out = null;
        File file = new File(path);

        if (!collageBitmap.isRecycled()) {
            collageBitmap = cropToContent(collageBitmap);
            File baseDir = new File(file.getParent());
            baseDir.mkdirs();
            try {
                out = new FileOutputStream(file);

                // PNG is lossless, so compress ignores the quality argument 90.
                collageBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
                out.close();
                generatedPaths.add(path);
                // The file path is the preference key, and CollageEditingActivity.editCollage
                // reads both values back with that same key.
                SharedPrefsHelper.putStringList(this, path, selectedBuckets);
                SharedPrefsHelper.putIndex(this, path, frameIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Places images in block order and stops at the shorter list, so five paths with a four-block
     * layout use only the first four. Each image is decoded through BitmapLoader.decodeScaled with
     * a 500 by 500 request and shaped to its block at 1000 by 1000.
     */
    private void renderCollage(List urls, List blocks) {
        for (int i = 0; i < urls.size() && i < blocks.size(); ++i) {
            Bitmap mainImage = BitmapLoader.decodeScaled(this, (String) urls.get(i), 500, 500);
            EffectView item = new EffectView(mainImage, getResources());
            int width;
            int height;
            width = 1000;
            height = 1000;
            item.setShape(getResources(), (List) blocks.get(i), width, height);
            item.setImagePath((String) selectedBuckets.get(i));
            // add item to the canvas
            generator.addItem(item);
            // The scale update targets the most recently added item, so it must follow addItem for
            // the same item.
            generator.updateLastItemScale(this, item.getCenterX(), item.getCenterY(), item.getScale());
        }

        // render the final image
        generator.render();
    }

    /**
     * Crops to the bounding box of pixels that are not fully transparent. When no such pixel
     * exists, largeX stays below smallX, width is not positive and the bitmap is returned uncropped.
     * Every pixel is read with getPixel, so cost grows with width times height.
     */
    private Bitmap cropToContent(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();
        int smallX = imgWidth;
        int smallY = imgHeight;
        int largeX = 0;
        int largeY = 0;

        for (int x = 0; x < bmp.getWidth(); x++) {
            for (int y = 0; y < bmp.getHeight(); y++) {
                if (bmp.getPixel(x, y) != Color.TRANSPARENT) {
                    if (smallX > x) {
                        smallX = x;
                    }
                    if (largeX < x) {
                        largeX = x;
                    }

                    if (smallY > y) {
                        smallY = y;
                    }
                    if (largeY < y) {
                        largeY = y;
                    }
                }
            }
        }

        // For a 480 by 800 bitmap whose opaque pixels lie only in rows 160 to 639, this gives a
        // width of 480 and a height of 480, and the crop starts at y 160.
        int width = largeX - smallX + 1;
        int height = largeY - smallY + 1;
        if (width > 0 && height > 0) {
            return Bitmap.createBitmap(bmp, smallX, smallY, width, height);
        }

        return bmp;
    }

    /**
     * Works like getBucketPaths but without the six-path cap. It returns every non-empty image of
     * the album whose DATE_TAKEN, in epoch milliseconds, falls on or after the start of today's
     * local date.
     */
    private List getTodayBucketPaths(String bucketId) {
        List paths = new ArrayList();
        Calendar todayStart = Calendar.getInstance();
        todayStart.set(Calendar.HOUR_OF_DAY, 0);
        todayStart.set(Calendar.MINUTE, 0);
        todayStart.set(Calendar.SECOND, 0);
        long fromDate = todayStart.getTimeInMillis();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATE_TAKEN };
        final ContentResolver cr = this.getContentResolver();
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC";

        Cursor cur = cr.query(images, projection, MediaStore.Images.Media.BUCKET_ID + "=?",
                new String[] { bucketId }, orderBy);

        if (cur != null) {
            for (int i = 0; i < cur.getCount(); i++) {
                cur.moveToPosition(i);
                int dataColumnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int dateIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                long currentDate = cur.getLong(dateIndex);
                if (!isEmptyFile(cur, dataColumnIndex)) {

                    // only images taken since the start of today
                    if (fromDate <= currentDate) {
                        Log.e("date", "" + currentDate);
                        paths.add(cur.getString(dataColumnIndex));
                    }

                }

            }
            cur.close();
        }

        return paths;
    }

    /**
     * Runs from the task's onPreExecute, before any generator is created, so initGenerator sizes
     * the canvas to the real display.
     */
    final void loadScreenSize() {
        DisplayMetrics dm = getApplicationContext().getResources().getDisplayMetrics();

        AutoCollageGeneratorService.screenWidth = dm.widthPixels;
        AutoCollageGeneratorService.screenHeight = dm.heightPixels;
    }

    /**
     * Deletes every entry directly inside the thumbnail directory, so only this run's collages are
     * listed afterwards.
     */
    final void clearThumbnails() {
        String dirPath = Environment.getExternalStorageDirectory().toString()
                + this.getString(R.string.image_path_thumbnail);
        File dir = new File(dirPath);
        File children[];
        // remove all saved collage thumbnails
        if (dir != null && dir.exists()) {
            children = dir.listFiles();
            for (File child : children) {
                child.delete();
            }
        }
    }

    /**
     * Scans all external images newest first and keeps one ImageBucket per album display name,
     * holding that album's newest image. Because albums are told apart by name, two albums that
     * share a name collapse into the one met first. The list is sorted by name ignoring case, and
     * then up to six recent paths are collected from each camera album.
     */
    final List loadBucketPaths() {
        buckets = new ArrayList();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_TAKEN };
        final ContentResolver cr = this.getContentResolver();
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC ";
        Cursor cur = cr.query(images, projection, null, null, orderBy);
        HashSet<String> albumSet = new HashSet<String>();

        if (cur != null) {
            int i = 0;
            while (i < cur.getCount()) {
                ImageBucket obj = new ImageBucket(this);
                cur.moveToPosition(i);
                int dataColumnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketNameIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int mediaIdColumnIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
                int dateIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                String bucketName = cur.getString(bucketNameIndex);
                obj.setBucketName(bucketName);
                obj.setSelected(false);
                obj.setPath(cur.getString(dataColumnIndex));
                obj.bucketId = cur.getString(bucketIdIndex);
                if (albumSet.add(bucketName)) {
                    buckets.add(obj);
                }
                i++;
            }
            cur.close();
        }
        if (buckets.size() > 0) {
            Collections.sort(buckets, new BucketNameComparator(this));

        }

        return collectCameraPaths();
    }

    /**
     * Only albums named camera, 100andro or 100media, in any letter case, contribute. With Camera
     * and 100MEDIA both present, the result holds up to twelve paths, in album name order.
     */
    private List collectCameraPaths() {
        List selectedPaths = new ArrayList();
        if (buckets != null) {
            for (int i = 0; i < buckets.size(); i++) {
                ImageBucket imageBucket = (ImageBucket) buckets.get(i);

                if (imageBucket.getBucketName().equalsIgnoreCase("camera")
                        || imageBucket.getBucketName().equalsIgnoreCase("100andro")
                        || imageBucket.getBucketName().equalsIgnoreCase("100media")) {
                    selectedPaths.addAll(getBucketPaths(imageBucket.bucketId));

                }

            }
        }

        return selectedPaths;
    }

    final void releaseGenerator() {
        generator.release();
    }

    /**
     * Renders and saves only when the generator holds items. Editing and selection are turned off
     * and padding is applied before the bitmap is taken, and enabled is set true just for that
     * render, then reset.
     */
    final void buildCollage() {
        int count = generator.getItems().size();
        if (count > 0) {
            // disable editing
            generator.setEditable(false);
            generator.enabled = true;
            // deselect items
            generator.clearSelection();
            // apply padding
            generator.setPadding(10);
            generator.setScrollOffset(20);
            collageBitmap = renderCollageBitmap();
            generator.enabled = false;

            try {
                saveBitmap(collageBitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }

    }

    private Bitmap renderCollageBitmap() {

        // get final collage image
        Bitmap collage = generator.getBitmap();

        return collage;
    }

    final List loadRecentPaths() {

        return loadSortedBucketPaths();

    }

    /**
     * Returning null means clients cannot bind, so the service runs only when started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Uses the static screen size, so it needs loadScreenSize to have run first to get real
     * dimensions.
     */
    final void initGenerator() {
        generator = new CollageCanvas(this, screenWidth, screenHeight);
    }

    /**
     * Does the same scan as loadBucketPaths, but sorts with BucketNameSortComparator and collects
     * every image taken today from the camera albums instead of the six newest.
     */
    private List loadSortedBucketPaths() {
        buckets = new ArrayList();
        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        final String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.DATE_TAKEN };
        final ContentResolver cr = this.getContentResolver();
        final String orderBy = MediaStore.Images.Media.DATE_TAKEN + " DESC ";
        Cursor cur = cr.query(images, projection, null, null, orderBy);
        HashSet<String> albumSet = new HashSet<String>();

        if (cur != null) {
            int i = 0;
            while (i < cur.getCount()) {
                ImageBucket obj = new ImageBucket(this);
                cur.moveToPosition(i);
                int dataColumnIndex = cur.getColumnIndex(MediaStore.Images.Media.DATA);
                int bucketNameIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                int mediaIdColumnIndex = cur.getColumnIndex(MediaStore.Images.Media._ID);
                int dateIndex = cur.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
                String bucketName = cur.getString(bucketNameIndex);
                obj.setBucketName(bucketName);
                obj.setSelected(false);
                obj.setPath(cur.getString(dataColumnIndex));
                obj.bucketId = cur.getString(bucketIdIndex);
                if (albumSet.add(bucketName)) {
                    buckets.add(obj);
                }
                i++;
            }
            cur.close();
        }
        if (buckets.size() > 0) {
            Collections.sort(buckets, new BucketNameSortComparator(this));

        }

        return collectAllPaths();
    }

    /**
     * Has no per-album cap, so the result grows with the number of photos taken today.
     */
    private List collectAllPaths() {
        List selectedPaths = new ArrayList();
        if (buckets != null) {
            for (int i = 0; i < buckets.size(); i++) {
                ImageBucket imageBucket = (ImageBucket) buckets.get(i);

                if (imageBucket.getBucketName().equalsIgnoreCase("camera")
                        || imageBucket.getBucketName().equalsIgnoreCase("100andro")
                        || imageBucket.getBucketName().equalsIgnoreCase("100media")) {
                    selectedPaths.addAll(getTodayBucketPaths(imageBucket.bucketId));

                }

            }
        }

        return selectedPaths;
    }

    /**
     * The task starts once per service creation; later start commands reach onStartCommand and do
     * not start another run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        CollageGenerateTask task = new CollageGenerateTask(this);
        task.execute();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        return super.onStartCommand(intent, flags, startId);
    }

}
