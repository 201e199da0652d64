/*
 * Shows the images whose paths arrive in the "arrayImage" intent extra as a film strip running
 * horizontally (mode 22) or vertically (mode 21), and exports it as a bitmap. relayout asks
 * CollageLayoutFactory for a layout matching the static FilmStripView.mode, then placeImages loads
 * each path through BitmapLoader into a CropItem bound to one layout block. updateScrollDimension
 * and captureStrip repeat the factory's cell-size rules, so the scroll range and the export bitmap
 * match the drawn cells. Stickers and text images returned from other activities are added as free
 * PhotoItems, and the save button captures the view and hands the bitmap to SaveBitmapTask.
 */
package com.km.phototimes.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.km.fotogrids.model.LayoutInfo;
import com.km.fotogrids.view.ControlPoint;
import com.km.phototimes.imaging.BitmapLoader;
import com.km.phototimes.imaging.CollageLayoutFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

public class FilmStripActivity extends Activity implements View.OnClickListener {
    FilmStripView filmStrip;

    /**
     * The list of images to use.
     */
    private ArrayList imagePaths;
    private CollageLayoutFactory layoutBuilder;

    ProgressDialog progressDialog;

    /**
     * The border style button.
     */
    private ImageView styleButton;
    private ImageView editButton;
    /**
     * Static, so it is shared by every instance of this activity; initViews creates the folder
     * when it is absent.
     */
    private static File saveDir;
    /**
     * Decides how request 200 is handled in onActivityResult: true reloads the edited image at a
     * 300-pixel minimum, false only redraws.
     */
    private boolean defaultSize = true;

    /**
     * Final and set to a constant, so it is a compile-time constant that can label a switch case
     * in onActivityResult; textRequestCode works the same way.
     */
    private final int stickerRequestCode = 131;
    /**
     * The panel with border style options.
     */
    private View stylePanel;

    /**
     * The currently selected image.
     */
    private CropItem selectedImage;
    private String currentImagePath;

    /**
     * The width and height of the screen.
     */
    private Point screenSize;

    private final int textRequestCode = 142;


    /**
     * display.getSize exists only on newer platforms; on older ones the call throws
     * NoSuchMethodError and the deprecated getWidth and getHeight fill the point instead.
     */
    @Deprecated
    @SuppressLint("NewApi")
    private static Point getScreenSize(
            @SuppressWarnings("deprecation") Display display) {
        @SuppressWarnings("deprecation") Point size = new Point();

        try {
            display.getSize(size);
        } catch (NoSuchMethodError ignore) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }

        return size;
    }

    /**
     * Re-layout the filmstrip view for the given size.
     *
     * @param w the width
     * @param h the height
     */
    void relayout(float w, float h) {
        // With no image paths, or with a mode other than 22 or 21 so that no layout is built, the
        // activity finishes instead of showing an empty strip.
        if (imagePaths != null && imagePaths.size() > 0) {
            updateScrollDimension();
            LayoutInfo layout = null;

            // 22: horizontal mode, 21: vertical mode
            if (FilmStripView.mode == 22) {
                layout = layoutBuilder.createHorizontalLayout(this, w, h,
                        imagePaths.size());
            } else if (FilmStripView.mode == 21) {
                layout = layoutBuilder.createVerticalLayout(this, w, h,
                        imagePaths.size());
            }

            if (layout != null && layout.blocks.size() > 0) {
                // Scaling to the same w and h with zero offsets keeps the points as built, so
                // images are placed in the layout's own coordinates.
                LayoutInfo scaledlayout = layoutBuilder.scaleLayout(layout, w,
                        h, 0, 0);
                placeImages(imagePaths, scaledlayout);
            } else {
                finish();
            }

        } else {
            finish();
        }

    }

    /**
     * Save the image.
     */
    private void saveImage(Bitmap bitmap) throws FileNotFoundException {


        new SaveBitmapTask(this, bitmap).execute();
    }

    /**
     * Add an image to the filmstrip.
     */
    private void addImage(String imgurl) {
        // Decodes at full resolution with no sampling, then centres the item on the view; e.g. a
        // 200x100 bitmap in a 1080x1600 view goes to (440, 750).
        Bitmap b = BitmapFactory.decodeFile(imgurl);
        if (b != null) {
            PhotoItem newImage = new PhotoItem(b, getResources());
            filmStrip.addItem(newImage);
            int hPos = filmStrip.getWidth() / 2 - b.getWidth() / 2;
            int vPos = filmStrip.getHeight() / 2 - b.getHeight() / 2;
            int[] pos = new int[2];
            pos[0] = hPos;
            pos[1] = vPos;

            filmStrip.positionItem(this, true, pos);
            filmStrip.invalidate();
        }
    }

    private void addImages(ArrayList<String> imageStringList) {
        if (imageStringList != null) {
            for (int ii = 0; ii < imageStringList.size(); ii++) {
                // loadImageSync blocks until each image is loaded; null results are skipped, and
                // the view is invalidated once after the loop rather than per image.
                Bitmap b = ImageLoader.getInstance().loadImageSync(imageStringList.get(ii));
                if (b != null) {
                    PhotoItem newImage = new PhotoItem(b, getResources());
                    filmStrip.addItem(newImage);
                    int hPos = filmStrip.getWidth() / 2 - b.getWidth() / 2;
                    int vPos = filmStrip.getHeight() / 2 - b.getHeight() / 2;
                    int[] pos = new int[2];
                    pos[0] = hPos;
                    pos[1] = vPos;

                    filmStrip.positionItem(this, true, pos);
                }
            }
            filmStrip.invalidate();
        }
    }

    /**
     * Place the preview images for reading/editing.
     *
     * @param imageStringList the stringlist
     * @param layout          the layout
     */
    private void placeImages(ArrayList imageStringList, LayoutInfo layout) {
        List<List<ControlPoint>> blocks = layout.blocks;
        filmStrip.setFrameRect(layout.area);


        // Stops at the shorter of the two lists, so paths without a block are not placed. Each
        // image is loaded with a 500x500 minimum and its EXIF rotation applied, and its path
        // becomes the item's label.
        for (int i = 0; i < imageStringList.size() && i < blocks.size(); i++) {
            Bitmap bitmap = BitmapLoader.loadRotatedBitmap(this,
                    (String) imageStringList.get(i), 500, 500);

            CropItem croppedItem = new CropItem(bitmap, getResources());

            croppedItem.setControlPoints(getResources(), blocks.get(i), 1000f, 1000f);


            croppedItem.setLabel((String) imageStringList.get(i));
            filmStrip.addCropItem(croppedItem);
            filmStrip.positionCropItem(this, croppedItem.getCenterX(),
                    croppedItem.getCenterY(), croppedItem.getBounds());
        }
    }

    /**
     * Crops away the border of pixels whose value is 0. If no other pixel exists, the original
     * bitmap is returned.
     */
    final Bitmap trimTransparent(Bitmap bm) {
        // Starting left and top at the full size and right and bottom at 0 means a fully
        // transparent bitmap leaves newWidth = 0 - width + 1, at most 0, so the original bitmap is
        // returned.
        int left = bm.getWidth();
        int top = bm.getHeight();
        int right = 0;
        int bottom = 0;
        for (int xx = 0; xx < bm.getWidth(); xx++) {
            for (int yy = 0; yy < bm.getHeight(); yy++) {
                if (bm.getPixel(xx, yy) != Color.TRANSPARENT) {
                    if (top > yy)
                        top = yy;
                    if (bottom < yy)
                        bottom = yy;
                    if (left > xx)
                        left = xx;
                    if (right < xx)
                        right = xx;
                }
            }
        }
        // E.g. a 10x10 bitmap whose only non-transparent pixel is (3, 4) gives left = right = 3
        // and top = bottom = 4, so a 1x1 bitmap is cut at that spot.
        int newWidth = right - left + 1;
        int newHeight = bottom - top + 1;

        if (newWidth <= 0 || newHeight <= 0) {
            return bm;
        } else {
            return Bitmap.createBitmap(bm, left, top, newWidth, newHeight);
        }
    }

    private void initViews() {
        if (getIntent() != null) {
            // getStringArrayListExtra returns null when the extra is absent, which relayout treats
            // as having no images.
            imagePaths = getIntent().getStringArrayListExtra("arrayImage");

        }

        editButton = (ImageView) findViewById(R.id.image_view_edit);
        styleButton = (ImageView) findViewById(R.id.image_view_style);

        // FilmStripView.mode is static, so the view starts in whatever mode is set, including one
        // left by an earlier toggle.
        filmStrip = (FilmStripView) findViewById(R.id.filmstrip_view);
        filmStrip.setCurrentMode(FilmStripView.mode);
        progressDialog = new ProgressDialog(this);

        progressDialog.setMessage(getString(R.string.saving_image));
        progressDialog.setCancelable(false);
        stylePanel = findViewById(R.id.vie_style);


        // Both the save and temp folders are created up front; onBackPressed later deletes the
        // temp folder with its content.
        saveDir = new File(FrameResources.saveDirPath);
        if (!saveDir.exists())

            saveDir.mkdirs();

        File tempFile = new File(FrameResources.tempDirPath);
        if (!tempFile.exists())
            tempFile.mkdirs();


        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();

        screenSize = getScreenSize(display);
        layoutBuilder = new CollageLayoutFactory();


        // The view's width and height, which relayout, updateScrollDimension and addImage rely on,
        // are 0 until the first layout pass; a global layout listener is notified after layout has
        // happened.
        filmStrip.getViewTreeObserver().addOnGlobalLayoutListener(
                new ActivityLayoutListener(this));
    }


    private Bitmap captureStrip() {
        int margin = 20;
        int parts = 3;
        Bitmap bitmap = null;

        if (FilmStripView.mode == 21) {
            // Repeats the vertical layout: cells a third of the height, width up to the cells'
            // right edge plus both margins, height of n cells plus both margins.
            int size = filmStrip.getHeight() / parts;
            int wid = size + (filmStrip.getWidth() - size) / 2 + 2 * margin;
            int hei = size * imagePaths.size() + 2 * margin;
            bitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
        } else if (FilmStripView.mode == 22) {
            // Same rule as createHorizontalLayout: in a 1080-wide view, 2 images give 360-pixel
            // cells and a 760-pixel-wide bitmap, while 4 images keep 365 and give 1500.
            int size = 365;
            if (size * imagePaths.size() < filmStrip.getWidth())
                size = filmStrip.getWidth() / parts;
            int hei = size + (filmStrip.getHeight() - size) / 2 + 2 * margin;
            int wid = size * imagePaths.size() + 2 * margin;
            bitmap = Bitmap.createBitmap(wid, hei, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        filmStrip.draw(canvas);
        return bitmap;
    }

    final String createFileName() {
        // Current local time as fourteen digits, year down to second, followed by .png.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String saveDateTime = sdf.format(new Date());
        StringBuilder fname = new StringBuilder();
        fname.append(saveDateTime);
        fname.append(".png");
        return fname.toString();
    }

    private void updateScrollDimension() {

        int parts = 3;
        int margin = 20;
        Point point = new Point();
        if (FilmStripView.mode == 22) {
            // The horizontal scroll range is how far n cells plus both margins reach past the view
            // width; in a 1080-wide view, 4 images give 1460 - 1080 + 40 = 420 and 2 images give
            // 720 - 1080 + 40 = -320.
            int height = 365;
            if (height * imagePaths.size() < filmStrip.getWidth())
                height = filmStrip.getWidth() / 3;
            point.x = imagePaths.size() * height
                    - filmStrip.getWidth() + 2 * margin;
            point.y = height;

        } else if (FilmStripView.mode == 21) {

            // Vertically, x holds the cell size and y the overflow of n cells past the view
            // height, plus both margins.
            point.x = filmStrip.getHeight() / parts;
            point.y = filmStrip.getHeight() / parts * imagePaths.size()
                    - filmStrip.getHeight() + 2 * margin;
        }
        filmStrip.setScrollDimension(point);

    }

    // Change the film mode, horizontal / vertical
    public void toggleMode() {
        // The view is cleared before the mode flips so items placed for the old direction are
        // dropped; a mode other than 21 or 22 is left as is, and relayout then builds nothing and
        // finishes.
        resetFilmStrip();
        if (FilmStripView.mode == 22) {
            FilmStripView.mode = 21;
        } else if (FilmStripView.mode == 21) {
            FilmStripView.mode = 22;
        }
        filmStrip.setCurrentMode(FilmStripView.mode);

        relayout(filmStrip.getMeasuredWidth(), filmStrip.getMeasuredHeight());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The content view must be set before initViews, which looks up every view by id.
        setContentView(R.layout.film_strip_activity_sticker);

        initViews();
        if (AdManager.shouldShowAd(FilmStripActivity.this.getApplication())) {
            AdManager.showAd();
        }
    }

    @Override
    protected void onDestroy() {
        // These bitmaps sit in static fields of FilmStripView, so they are recycled and nulled
        // here rather than left to outlive the activity.
        if (FilmStripView.cachedBitmap != null) {
            FilmStripView.cachedBitmap.recycle();
            FilmStripView.cachedBitmap = null;
        }
        if (FilmStripView.previewBitmap != null) {
            FilmStripView.previewBitmap.recycle();
            FilmStripView.previewBitmap = null;
        }
        System.gc();
        super.onDestroy();
    }

    void deleteRecursive(File fileOrDirectory) {
        // Children are deleted first because File.delete fails on a directory that is not empty.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deleteRecursive(child);

        fileOrDirectory.delete();
    }

    public void resetFilmStrip() {

        filmStrip.reset();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap b = null;
        switch (requestCode) {
            // 131 returns a list of sticker paths under "StickerpathList"; 142 returns a single
            // text image path under "textimgurl".
            case stickerRequestCode:
                if (resultCode == RESULT_OK) {
                    addImages(data
                            .getStringArrayListExtra("StickerpathList"));

                }
                break;
            case textRequestCode:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String path = data.getStringExtra("textimgurl");
                        if (path != null) addImage(path);

                    }
                }
                break;
            // Request 200 replaces the selected image: the bitmap is reloaded from
            // currentImagePath with a 300x300 minimum and set on selectedImage when that item is
            // among the view's images.
            case 200:
                if (resultCode != RESULT_OK) {
                    break;
                }

                boolean bitmapchanged = true;
                if (data != null) {
                    Bundle extras = data.getExtras();
                    if (extras != null)
                        bitmapchanged = extras.getBoolean("bitmapchanged");
                }

                int maxHeight = 300;
                int maxWidth = 300;
                if (!defaultSize) {
                    maxWidth = screenSize.x / 2;
                    maxHeight = screenSize.y / 2;
                }



                // When defaultSize is false the image is not reloaded; the view is only redrawn
                // and the path cleared.
                if (!defaultSize) {
                    filmStrip.invalidate();
                    currentImagePath = null;
                    return;
                }
                b = BitmapLoader.loadRotatedBitmap(this, currentImagePath, maxWidth, maxHeight);


                for (Object o : filmStrip.getImages()) {

                    if (o.equals(selectedImage)) {
                        selectedImage.setBitmap(b);
                        selectedImage.setLabel(currentImagePath);
                    }
                }
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open style panel; only a later press deletes the temp folder and
        // finishes.
        if (stylePanel.isShown()) {
            stylePanel.setVisibility(View.GONE);
            styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
        } else {


            if (AdManager.shouldShowAd(FilmStripActivity.this
                    .getApplication())) {
                AdManager.showAd();
            }

            deleteRecursive(new File(FrameResources.tempDirPath));
            this.finish();
        }
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.image_view_edit:

                // Edit mode is switched on, not toggled, and the button image then follows the
                // state the view reports.
                filmStrip.setmIsEditMode(true);
                editButton.setImageResource(R.drawable.btn_edit_selected);
                if (filmStrip.isEditMode())
                    editButton.setImageResource(R.drawable.btn_edit_selected);
                else
                    editButton.setImageResource(R.drawable.btn_edit_normal);
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_save:
                if (filmStrip.getImages().size() <= 0) {
                    Toast.makeText(this,
                            getString(R.string.toast_msg_save_clicked),
                            Toast.LENGTH_LONG).show();
                }
                else {
                    // exportMode is true only while captureStrip draws the view, so the flag
                    // applies to the exported bitmap and is cleared before any later frame.
                    filmStrip.exportMode = true;
                    Bitmap bitmap = captureStrip();

                    filmStrip.exportMode = false;

                    try {
                        saveImage(bitmap);
                    } catch (FileNotFoundException e) {
                        Toast.makeText(this,
                                getString(R.string.disk_space),
                                Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.image_view_style:
                if (stylePanel.isShown()) {
                    stylePanel.setVisibility(View.GONE);
                    styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                } else {
                    styleButton
                            .setImageResource(R.drawable.btn_borderstyle_selected);
                    stylePanel.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.image_view_change_mode:
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                // The style panel is closed first, then ProcessingTask carries out the mode
                // change.
                new ProcessingTask(this).execute();
                break;

            case R.id.image_view_plain_border:
                // Each border button stores its code in the static FilmStripStyle.borderStyle, 222
                // plain, 111 strip, 333 none, then redraws and closes the panel.
                FilmStripStyle.borderStyle = 222;
                filmStrip.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_strip:
                FilmStripStyle.borderStyle = 111;
                filmStrip.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

            case R.id.image_view_no_border:
                FilmStripStyle.borderStyle = 333;
                filmStrip.invalidate();
                stylePanel.setVisibility(View.GONE);
                styleButton.setImageResource(R.drawable.btn_borderstyle_normal);
                break;

        }
    }


}
