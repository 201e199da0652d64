/*
 * Animation callback that takes the activity's panel layout out of the layout once the animation
 * ends; start and repeat do nothing, unlike AnimationHideListener, which also refreshes the
 * selection at start.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.view.View;
import android.view.animation.Animation;

class ViewGoneAnimationListener implements Animation.AnimationListener {

	final StickerActivityFreeCollage activity;

	ViewGoneAnimationListener(StickerActivityFreeCollage stickerActivity) {
		activity = stickerActivity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		
		activity.panelLayout.setVisibility(View.GONE);

	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

}
