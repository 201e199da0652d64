package net.zaltanix.PictureGridBuilder.stickers;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

/**
 * Forwards completed loads to the superclass unchanged; the adapter is stored but never read.
 */
class CategoryImageListener extends c {
	final StickerCategoryAdapter adapter;
	
	CategoryImageListener(StickerCategoryAdapter adapter){
		this.adapter=adapter;
	}
	
	public void a(String imageUri, View view, Bitmap loadedImage){	
		super.a(imageUri, view, loadedImage);
	}

}
