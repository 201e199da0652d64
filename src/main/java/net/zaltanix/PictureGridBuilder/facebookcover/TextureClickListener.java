/*
 * Uses a button's view id to pick a texture from FrameResources.textures, stores that resource id
 * on the activity, and sets the decoded bitmap as the sticker view's texture before redrawing.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class TextureClickListener implements View.OnClickListener {
	private final GridCollageStickerFacebookActivity activity;

	TextureClickListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// texture buttons use ids starting at 1000
		activity.textureResId = FrameResources.textures[v.getId() - 1000];
		// For example, a button with id 1003 loads FrameResources.textures[3].
		Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), activity.textureResId);
		activity.stickerView.setTexture(bitmap);
		activity.stickerView.invalidate();
	}

}
