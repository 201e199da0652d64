package net.zaltanix.PictureGridBuilder.freeform;

import android.graphics.Bitmap;
import android.view.View;

import net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures;

class TextureClickListener implements android.view.View.OnClickListener {

	final StickerActivityFreeCollage activity;
		
		TextureClickListener(StickerActivityFreeCollage stickerActivity) {
			activity = stickerActivity;
		}

		@Override
		public void onClick(View v) {
			// Texture button ids start at 1000, so id 1003 picks textureIds[3]. An id outside
			// that range throws.
			int resId=FreeformTextures.textureIds[v.getId()-1000];
			 activity.selectedTextureId=resId;
		    
		   Bitmap texture = activity.getTextureBitmap(resId);
		   activity.stickerView.setTexture(texture);
		   activity.stickerView.invalidate();
		 
		}

	}
