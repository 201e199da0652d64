package com.km.fotogrids;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class TextureSelectListener implements View.OnClickListener {
    final GridCollageStickerActivity activity;

    TextureSelectListener(GridCollageStickerActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        // Texture views carry ids offset by 1000, so id 1003 selects textures[3]. An id below
        // 1000 or past the array's end throws.
        activity.textureResId = FrameResources.textures[v.getId() - 1000];
        Bitmap texture = BitmapFactory.decodeResource(activity.getResources(), activity.textureResId);
        activity.stickerView.setTexture(texture);
        activity.stickerView.invalidate();
    }
}
