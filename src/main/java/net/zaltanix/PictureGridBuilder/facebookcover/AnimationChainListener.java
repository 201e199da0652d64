/*
 * Ties the texture panel to an animation: when the animation starts, the activity shows the
 * texture container's view tree, and when it ends, textureOption is set to GONE.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.view.View;
import android.view.animation.Animation;

class AnimationChainListener implements Animation.AnimationListener {
	private final GridCollageStickerFacebookActivity activity;

	AnimationChainListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	public void onAnimationEnd(Animation animation) {
		activity.textureOption.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.showViewTree(activity.textureContainer);
	}
}
