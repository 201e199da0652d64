/*
 * Sets the bottom adjust menu to GONE once the attached animation ends, so after fading it drops
 * out of layout and stops taking touches; start and repeat do nothing.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.view.View;
import android.view.animation.Animation;

class HideFadeAnimationListener implements Animation.AnimationListener {
	private final GridCollageStickerFacebookActivity activity;

	HideFadeAnimationListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onAnimationEnd(Animation animation) {
		activity.bottomAdjustMenu.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
