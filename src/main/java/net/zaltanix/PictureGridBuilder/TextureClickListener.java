/*
 * Applies the clicked button's texture as stickerView's tiled background and redraws.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class TextureClickListener implements View.OnClickListener {
    final StickerActivity activity;

    TextureClickListener(StickerActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View view) {
        // Buttons carry ids of 1000 plus their index, so id 1003 selects textureIds[3] and stores
        // it in textureResId.
        this.activity.textureResId = FrameResources.textureIds[view.getId() - 1000];
        Bitmap texture = this.activity.loadTiledBackground(this.activity.textureResId);
        this.activity.stickerView.setTexture(texture);
        this.activity.stickerView.invalidate();
    }
}
