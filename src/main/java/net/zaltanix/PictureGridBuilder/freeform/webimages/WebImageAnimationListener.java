/*
 * Fades in a grid thumbnail after the image loader has finished loading it, using the fade_in
 * animation resource. The animation runs on the ImageView given at construction and takes its
 * context from the view passed to the callback.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import net.zaltanix.PictureGridBuilder.R;

class WebImageAnimationListener extends SimpleImageLoadingListener{

	WebImageAnimationListener(WebImageAdapter a,ImageView i){
		adapter=a;
		imageView = i;
	}
	
	final WebImageAdapter adapter;
	private final ImageView imageView;
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// The base call runs first; the animation is then set on the view and started at once.
		super.onLoadingComplete(imageUri, view, loadedImage);
		Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.fade_in);
		imageView.setAnimation(anim);
		anim.start();
	}

}
