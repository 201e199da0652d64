/*
 * Runs one-time setup once stickerView has been laid out. It removes itself and stores the
 * measured view size as screenSize. It decodes the add-photo button and, unless frameIndex is 0, a
 * frame overlay picked from the shape or irregular array by stickerType. A random texture is tiled
 * and set, and stickerView is set up. FrameResourceTask starts last because it reads screenSize.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewTreeObserver;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerActivityPath activity;

    GlobalLayoutListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed first so that later layout passes do not repeat the setup and start more tasks.
        this.activity.stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.screenSize = new Point(this.activity.stickerView.getMeasuredWidth(), this.activity.stickerView.getMeasuredHeight());
        Bitmap btnBitmap = this.activity.decodeResourceBitmap(R.drawable.btn_grid_add_phot_normal, false);
        // Frame index 0 gets no frame bitmap.
        if (this.activity.frameIndex != 0) {
            Bitmap frameBitmap = this.activity.decodeResourceBitmap(this.activity.stickerType == 103 ? FrameResources.SHAPE_OVERLAYS[this.activity.frameIndex] : FrameResources.IRREGULAR_OVERLAYS[this.activity.frameIndex], true);
            this.activity.stickerView.setFrameBitmap(frameBitmap);
            this.activity.stickerView.invalidate();
        }
        this.activity.textureResId = StickerActivityPath.randomElement(FrameResources.TEXTURES);
        Bitmap textureBitmap = this.activity.createTiledBitmap(this.activity.textureResId);
        this.activity.stickerView.setTexture(textureBitmap);
        this.activity.stickerView.invalidate();
        this.activity.stickerView.setup(this.activity.frameIndex, btnBitmap, this.activity.screenSize);
        new FrameResourceTask(this.activity).execute();
    }
}
