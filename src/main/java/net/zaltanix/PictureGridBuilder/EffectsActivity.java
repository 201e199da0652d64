/*
 * Loads the input image, scaled to half the screen size, into an EffectsView and offers three
 * tools: photo filters, mirror effects and horizontal or vertical flips. Each toolbar button
 * slides its panel in or out, swaps the three toolbar icons, and reloads originalBitmap when its
 * mode flag is off, so switching tools drops the previous tool's result. Filter and mirror items
 * are inflated from the parallel FrameResources arrays and handled by EffectClickListener and
 * MirrorButtonListener. Flips put originalBitmap into the static EffectBitmapHolder.image and run
 * EffectTask. Done runs SaveCollageTask on the view's current bitmap, and saveBitmap writes a
 * bitmap as PNG.
 */
package net.zaltanix.PictureGridBuilder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dexati.adclient.AdManager;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import net.zaltanix.PictureGridBuilder.effects.EffectBitmapHolder;
import net.zaltanix.PictureGridBuilder.effects.EffectType;
import net.zaltanix.PictureGridBuilder.effects.EffectTask;
import net.zaltanix.PictureGridBuilder.objects.EffectsView;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.facebookcover.utils.BitmapLoader;

/**
 * The Class EffectsActivity represents the effect activity and do the following task:
 *
 * a) Applying PhotoFilter.
 *
 * b) Flipping Bitmap in vertical and horizontal way.
 *
 */
public class EffectsActivity extends Activity implements OnClickListener {

    /** The tempdirectory path. */
    private static File tempDir;

    /** The sticker view. */
    EffectsView effectsView;

    /**
     * Its weight sum is set to 3 in onCreate, so its children's layout weights are shared out of
     * 3.
     */
    LinearLayout bottomBar;

    /**
     * Reset to 1 by every toolbar and flip press in onClick.
     */
    int selectedEffect = 1;

    /**
     * A toolbar press reloads originalBitmap only while its own flag is false, so pressing the
     * same tool again keeps the current result. The flags are not strictly exclusive: the photo
     * filter and mirror cases set only their own flag, and the others are cleared only by
     * showPhotoFilterCategories, showMirrorCategories or the flip buttons.
     */
    private boolean photoFilterMode;
    private boolean mirrorMode;
    private boolean flipMode;

    /** The photo filter container. */
    private LinearLayout photoFilterContainer;

    /** The mirror container. */
    private LinearLayout mirrorContainer;

    /**
     * Slide-up panels holding photoFilterContainer and mirrorContainer. onClick shows at most one
     * of them after each toolbar press.
     */
    private RelativeLayout photoFilterCategory;
    private RelativeLayout mirrorCategory;

    /** The original bitmap. */
    Bitmap originalBitmap;

    /** The applying dialog. */
    ProgressDialog applyingDialog = null;

    /** The editing dialog. */
    ProgressDialog editingDialog;

    /** The input path. */
    private String inputPath;

    /** The save path. */
    String savePath;

    /** The is free flow. */
    boolean isFreeFlow;

    /**
     * Filled once in onCreate and used to bound image decoding at half size on each axis; a
     * 1080x1920 screen gives a 540x960 bound.
     */
    private Point screenSize;

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, or Android throws when
        // the feature is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_effects);

        bottomBar = (LinearLayout)findViewById(R.id.layoutBottomBarEdit);

        // Both working directories are created with their missing parents. The result of mkdirs is
        // not checked.
        tempDir = new File(FrameResources.tempDirPath);
        if ( !tempDir.exists()) {
            tempDir.mkdirs();
        }

        File outputDir = new File(FrameResources.outputDirPath);
        if ( !outputDir.exists()) {
            outputDir.mkdirs();
        }

        // Reads the keys inputpath, savepath and isFreeFlow. Without extras all three keep their
        // defaults.
        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            inputPath = extras.getString("inputpath");
            savePath = extras.getString("savepath");
            isFreeFlow = extras.getBoolean("isFreeFlow");

            // When extras are present but carry no input path, the caller gets RESULT_CANCELED and
            // the activity is finished.
            if (inputPath == null) {
                setResult(RESULT_CANCELED);
                finish();
            }
        }

        bottomBar.setWeightSum(3);
        effectsView = (EffectsView)findViewById(R.id.sticker);
        photoFilterCategory = (RelativeLayout)findViewById(R.id.layoutCategoryPhotoFilter);
        mirrorCategory = (RelativeLayout)findViewById(R.id.layoutCategoryMirror);

        photoFilterContainer = (LinearLayout)findViewById(R.id.containerCategoryPhotoFilter);
        mirrorContainer = (LinearLayout)findViewById(R.id.containerCategoryMirror);

        WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        // Read before decoding because the decode bounds are derived from it.
        screenSize = getDisplaySize(display);

        // Decodes the input at roughly half the screen size instead of full resolution. The same
        // bitmap becomes the reset point for every tool change and the source for flips.
        originalBitmap = BitmapLoader.decodeScaled(getBaseContext(),
                inputPath,
                screenSize.x / 2,
                screenSize.y / 2);

        effectsView.setBitmap(originalBitmap);

        // Forces a redraw so the newly set bitmap is painted.
        effectsView.invalidate();

        // Opens with the filter panel shown, matching the selected filter icon set a few lines
        // below.
        showPhotoFilterCategories();

        // Both dialogs are non-cancelable, so the back key cannot dismiss them while they are
        // showing.
        applyingDialog = new ProgressDialog(this);
        applyingDialog.setTitle(getString(R.string.please_wait));
        applyingDialog.setCancelable(false);
        applyingDialog.setMessage(getString(R.string.applying_effect));
        editingDialog = new ProgressDialog(this);
        editingDialog.setCancelable(false);
        editingDialog.setTitle(getString(R.string.please_wait));
        editingDialog.setMessage(getString(R.string.label_editing_image));

        ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_selected);
        ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
        ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);

        // An ad is shown on entry only if one is already loaded.
        if(AdManager.isAdReady(getApplication())){
          AdManager.showAd();
        }
    }



	/* (non-Javadoc)
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent e) {
        // With an ad ready, back shows the ad, finishes the activity and consumes the key. Any
        // other key, or back without an ad, gets the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && AdManager.isAdReady(getApplication())){
          AdManager.showAd();
          finish();
          return true;
        }
        return super.onKeyDown(keyCode, e);
    }

    /**
     * Show photo filter categories.
     */
    private void showPhotoFilterCategories() {
        // Clearing the container first keeps repeated calls from stacking duplicate items.
        photoFilterMode = true;
        mirrorMode = false;
        flipMode = false;
        if (photoFilterContainer != null) {
            photoFilterContainer.removeAllViews();
        }
        mirrorCategory.setVisibility(View.GONE);
        photoFilterCategory.setVisibility(View.VISIBLE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Items follow the icon array's order, so photoFilterNames must have at least as many
        // entries as photoFilterIcons.
        for (int i = 0; i < FrameResources.photoFilterIcons.length; i++) {
            RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.layout_effect_item, null);
            // Each filter item gets id 1000 plus its index; the third item gets 1002.
            rl.setId(1000 + i);
            rl.setOnClickListener(new EffectClickListener(this));
            TextView textView = (TextView)rl.findViewById(R.id.textView_cat_name);
            textView.setText(FrameResources.photoFilterNames[i]);
            ImageView iv = (ImageView)rl.findViewById(R.id.imageViewCategoryIcon);
            iv.setImageResource(FrameResources.photoFilterIcons[i]);
            photoFilterContainer.addView(rl);
            // Only the last item hides its divider, so no divider trails the row.
            if (i == FrameResources.photoFilterIcons.length - 1) {
                ImageView dividerImage = (ImageView)rl.findViewById(R.id.imageViewdevider);
                dividerImage.setVisibility(View.GONE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; any other id falls through with no effect.
        switch (v.getId()) {

            case R.id.imageButtonActivityEffectsDone:
                // Saves the bitmap currently shown, with any filter, mirror or flip applied, not
                // originalBitmap.
                new SaveCollageTask(EffectsActivity.this).execute(effectsView.getBitmap());
                break;

            case R.id.imageViewPhotoFilter:
                // Coming from another tool, the view is reset to the unedited image before
                // filtering.
                if (!photoFilterMode) {
                    effectsView.setBitmap(originalBitmap);
                }
                photoFilterMode = true;
                selectedEffect = 1;
                effectsView.setVisibility(View.VISIBLE);
                ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).setVisibility(View.GONE);

                // The button acts as a toggle. A visible panel slides down and every icon returns
                // to normal. Otherwise the items are rebuilt, the panel slides up and only the
                // filter icon is marked selected.
                if (photoFilterCategory.isShown()) {
                    photoFilterCategory.setVisibility(View.GONE);
                    photoFilterCategory.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                                    R.anim.top_to_bottom_anim));
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_normal);
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);
                }
                else {
                    showPhotoFilterCategories();
                    photoFilterCategory.setVisibility(View.VISIBLE);
                    photoFilterCategory.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                                    R.anim.bottom_to_up_anim));
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_selected);
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);
                }
                // Redraws the view because its bitmap may have just been reset.
                effectsView.invalidate();
                break;

            case R.id.imageViewMirrorEffect:

                // Hides the flip panel first so it does not stay open under the mirror panel.
                selectedEffect = 1;
                ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).setVisibility(View.GONE);
                if (!mirrorMode) {
                    effectsView.setBitmap(originalBitmap);
                }
                mirrorMode = true;
                // Toggles in the same way as the filter button. Only the show branch rebuilds the
                // items, through showMirrorCategories, which also hides the filter panel.
                if (mirrorCategory.isShown()) {
                    mirrorCategory.setVisibility(View.GONE);
                    mirrorCategory.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                               R.anim.top_to_bottom_anim));
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_normal);
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
                }
                else {
                    showMirrorCategories();
                    mirrorCategory.setVisibility(View.VISIBLE);
                    mirrorCategory.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                               R.anim.bottom_to_up_anim));
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_selected);
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_normal);
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
                }
                effectsView.setVisibility(View.VISIBLE);
                break;

            // Hides both category panels, then toggles the flip panel: sliding it down with all
            // icons normal, or sliding it up with the flip icon selected.
            case R.id.imageViewFlip:
                selectedEffect = 1;

                if (!flipMode) {
                    effectsView.setBitmap(originalBitmap);
                }
                flipMode = true;
                mirrorCategory.setVisibility(View.GONE);
                photoFilterCategory.setVisibility(View.GONE);
                effectsView.setVisibility(View.VISIBLE);
                if (((RelativeLayout)findViewById(R.id.layoutFlipEffect)).isShown()) {
                    ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).setVisibility(View.GONE);
                    ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                                                                      R.anim.top_to_bottom_anim));
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_normal);
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_normal);
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);
                }
                else {
                    ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).setVisibility(View.VISIBLE);
                    ((RelativeLayout)findViewById(R.id.layoutFlipEffect)).startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                                                                                                                      R.anim.bottom_to_up_anim));
                    ((ImageView)findViewById(R.id.imageViewFlip)).setImageResource(R.drawable.btn_flip_selected);
                    ((ImageView)findViewById(R.id.imageViewPhotoFilter)).setImageResource(R.drawable.btn_photofilter_normal);
                    ((ImageView)findViewById(R.id.imageViewMirrorEffect)).setImageResource(R.drawable.btn_mirror_normal);
                }
                break;

            // Horizontal flip runs EffectTask with EffectType.LEFT. The static holder is set to
            // originalBitmap just before the task starts, so the flip is computed from the
            // unedited image.
            case R.id.flipHorizontal:
                selectedEffect = 1;
                photoFilterMode = false;
                mirrorMode = false;
                flipMode = true;

                EffectBitmapHolder.image = originalBitmap;
                new EffectTask(effectsView,EffectsActivity.this, EffectType.LEFT).execute();
                break;

            // Vertical flip uses EffectType.TOP, with the same holder setup as the horizontal
            // flip.
            case R.id.flipVertical:
                selectedEffect = 1;
                photoFilterMode = false;
                mirrorMode = false;
                flipMode = true;

                EffectBitmapHolder.image = originalBitmap;
                new EffectTask(effectsView,EffectsActivity.this, EffectType.TOP).execute();
                break;
        }
    }

    /**
     * Save bitmap.
     *
     * @param bitmap the bitmap
     * @param name the name
     * @return whether the whole image was written
     */
    final boolean saveBitmap(Bitmap bitmap, String name) {
        // Only the immediate parent directory is created with mkdir. If a higher directory is
        // missing, creation fails, opening the stream fails and the method returns false.
        File temFile = new File(name).getParentFile();
        if ( !temFile.exists()) {
            temFile.mkdir();
        }

        Uri photoUri = Uri.fromFile(new File(name));
        if (photoUri != null) {
        	
            // If opening fails, close() is called on null and the inner catch swallows it. A file
            // that can't be opened or written gives false.
            OutputStream imageFileOS=null;
            try {
                imageFileOS = getContentResolver().openOutputStream(photoUri);
                if (imageFileOS != null) {
                    // Returns the result of compress. For PNG, a lossless format, the quality
                    // value 100 is ignored.
                    return bitmap.compress(CompressFormat.PNG, 100, imageFileOS);
                }
            }
            catch (IOException io) {
            } finally{ try {imageFileOS.close();} catch (Exception e){} }
        }
        return false;
    }

    /**
     * Show mirror categories.
     */
    private void showMirrorCategories() {
        photoFilterMode = false;
        mirrorMode = true;
        flipMode = false;
        if (mirrorContainer != null) {
            mirrorContainer.removeAllViews();
        }
        mirrorCategory.setVisibility(View.VISIBLE);
        photoFilterCategory.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < FrameResources.mirrorIcons.length; i++) {
            RelativeLayout rl = (RelativeLayout)inflater.inflate(R.layout.layout_effect_item, null);
            rl.setId(2000 + i);
            rl.setOnClickListener(new MirrorButtonListener(this));
            TextView textView = (TextView)rl.findViewById(R.id.textView_cat_name);
            textView.setText(FrameResources.mirrorNames[i]);
            ImageView iv = (ImageView)rl.findViewById(R.id.imageViewCategoryIcon);
            iv.setImageResource(FrameResources.mirrorIcons[i]);
            mirrorContainer.addView(rl);
            if (i == FrameResources.mirrorIcons.length - 1) {
                ImageView dividerImage = (ImageView)rl.findViewById(R.id.imageViewdevider);
                dividerImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Prepare original image.
     */
    final void prepareOriginalImage() {
        // Writes image_original.png next to savePath once per directory. The method returns early
        // when that directory does not exist and does nothing when a matching file is already
        // there. savePath must be non-null.
        boolean setOriginalBitmap = false;
        File tempDir = new File(savePath).getParentFile();
        if (tempDir.exists()) {

        }
        else {
            return;
        }

        File list[] = new File(savePath).getParentFile().listFiles();
        for (int i = 0; i < list.length; i++) {
            // This is a substring match, so a name such as image_original_2.png also counts as
            // present.
            if (list[i].getName().contains("image_original")) {
                setOriginalBitmap = true;
                break;
            }
        }
        if ( !setOriginalBitmap) {
            // The input is decoded again at half screen size instead of reusing originalBitmap.
            // The PNG is written by BitmapSaveTask.
            Bitmap bitmap = BitmapLoader.decodeScaled(getBaseContext(),
                    inputPath,
                    screenSize.x / 2,
                    screenSize.y / 2);
            new BitmapSaveTask(EffectsActivity.this,
                    new File(savePath).getParent() + File.separator +
                            "image_original.png").execute(bitmap);
        }
    }

  /**
   * Tries Display.getSize first. On platforms that lack that method, the NoSuchMethodError is
   * caught and the deprecated getWidth and getHeight values are used instead.
   */
  @SuppressLint("NewApi")
  @Deprecated
  private static Point getDisplaySize(final Display display) {
      final Point point = new Point();
      try {
          display.getSize(point);
      } catch (NoSuchMethodError ignore) {
          point.x = display.getWidth();
          point.y = display.getHeight();
      }
      return point;
  }
}
