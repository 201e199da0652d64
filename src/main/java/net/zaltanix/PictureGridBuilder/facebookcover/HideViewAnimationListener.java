/*
 * Sets the activity's grid option view to GONE when the attached animation ends, so the view
 * leaves the layout after animating out; start and repeat are ignored.
 */
package net.zaltanix.PictureGridBuilder.facebookcover;

import android.view.View;
import android.view.animation.Animation;

class HideViewAnimationListener implements Animation.AnimationListener {
	private final GridCollageStickerFacebookActivity activity;

	HideViewAnimationListener(GridCollageStickerFacebookActivity activity){
		this.activity = activity;
	}
	
	public void onAnimationEnd(Animation animation) {
		activity.gridOptionView.setVisibility(View.GONE);
		
	}

	@Override
	public void onAnimationRepeat(Animation animation) {}

	@Override
	public void onAnimationStart(Animation animation) {}
}
