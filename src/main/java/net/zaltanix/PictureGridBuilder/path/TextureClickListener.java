/*
 * Click listener for texture buttons that sets the tiled texture for the chosen resource on
 * stickerView and redraws.
 */
package net.zaltanix.PictureGridBuilder.path;

import android.graphics.Bitmap;
import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class TextureClickListener implements View.OnClickListener {
    final StickerActivityPath activity;

    TextureClickListener(StickerActivityPath activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Button ids are 1000 plus an index, so id 1003 picks TEXTURES[3]. An id outside that
        // range throws ArrayIndexOutOfBoundsException.
        this.activity.textureResId = FrameResources.TEXTURES[view.getId() - 1000];
        Bitmap textureBitmap = this.activity.createTiledBitmap(this.activity.textureResId);
        this.activity.stickerView.setTexture(textureBitmap);
        this.activity.stickerView.invalidate();
    }
}
