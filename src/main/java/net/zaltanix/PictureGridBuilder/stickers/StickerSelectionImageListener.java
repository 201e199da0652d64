/*
 * Listener passed with each sticker image load; it holds the adapter that created it and passes
 * load completion straight to the library's default handling.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class StickerSelectionImageListener extends SimpleImageLoadingListener {
	final StickerSelectionAdapter adapter;
	
	StickerSelectionImageListener(StickerSelectionAdapter adapter){
		this.adapter=adapter;
	}
	
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage){	
		super.onLoadingComplete(imageUri, view, loadedImage);
	}

}
