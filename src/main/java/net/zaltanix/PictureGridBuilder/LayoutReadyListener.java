/*
 * Runs once, after stickerView's first layout pass, to set up the sticker screen with real
 * measurements. It stores the measured size in screenSize and draws the frame when frameId is
 * nonzero. It picks a texture with pickResource and sets it as the tiled background. It hands the
 * frame, the add-photo bitmap and the size to setLayout, then starts TemplateTask, which reads
 * screenSize.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.ViewTreeObserver;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final StickerActivity activity;

    LayoutReadyListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onGlobalLayout() {
        // Removing the listener first stops later layout passes from repeating the setup and
        // launching TemplateTask again.
        this.activity.stickerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        this.activity.screenSize = new Point(this.activity.stickerView.getMeasuredWidth(), this.activity.stickerView.getMeasuredHeight());
        Bitmap addStickerBitmap = this.activity.loadBitmap(R.drawable.btn_grid_add_phot_normal, false);
        if (this.activity.frameId != 0) {
            Bitmap frameBitmap = this.activity.loadBitmap(this.activity.frameId, true);
            this.activity.stickerView.setBitmap(frameBitmap);
            this.activity.stickerView.invalidate();
        }
        this.activity.textureResId = StickerActivity.pickResource(FrameResources.textureIds);
        this.activity.stickerView.setTexture(this.activity.loadTiledBackground(this.activity.textureResId));
        this.activity.stickerView.invalidate();
        this.activity.stickerView.setLayout(this.activity.frameId, addStickerBitmap, this.activity.screenSize);
        new TemplateTask(this.activity).execute();
    }

}
