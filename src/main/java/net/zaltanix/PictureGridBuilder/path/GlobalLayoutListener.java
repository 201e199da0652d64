package net.zaltanix.PictureGridBuilder.path;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewTreeObserver;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

/**
 * Runs after the canvas is laid out, when its measured size is known.
 */
class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerActivityPath activity;

    GlobalLayoutListener(StickerActivityPath stickerActivityPath) {
        this.activity = stickerActivityPath;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Removed first so this setup runs only once. Later layout passes would otherwise reload
        // the bitmaps and start the frame task again.
        this.activity.canvasView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.screenSize = new Point(this.activity.canvasView.getMeasuredWidth(), this.activity.canvasView.getMeasuredHeight());
        Bitmap btnBitmap = this.activity.loadBitmap(R.drawable.btn_grid_add_phot_normal, false);
        // Layout type 0 gets no frame bitmap.
        if (this.activity.layoutType != 0) {
            Bitmap bitmapLoadBitmap = this.activity.loadBitmap(R.drawable.gridtemplate_five_photo_1_1, true);
            this.activity.canvasView.setFrameBitmap(bitmapLoadBitmap);
            this.activity.canvasView.invalidate();
        }
        this.activity.textureResId = StickerActivityPath.getRandomTexture(FrameResources.textures);
        Bitmap textureBitmap = this.activity.loadTexture(this.activity.textureResId);
        this.activity.canvasView.setTexture(textureBitmap);
        this.activity.canvasView.invalidate();
        this.activity.canvasView.setLayout(this.activity.layoutType, btnBitmap, this.activity.screenSize);
        // Started last because FrameResourceTask reads screenSize, which is set above.
        new FrameResourceTask(this.activity).execute(new Void[0]);
    }
}
