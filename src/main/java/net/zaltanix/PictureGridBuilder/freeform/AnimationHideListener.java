/*
 * Animation callback tied to the collage activity: when the animation starts it refreshes the
 * selection for the activity's selected view, and when it ends it takes the panel layout out of
 * the layout.
 */
package net.zaltanix.PictureGridBuilder.freeform;

import android.view.View;
import android.view.animation.Animation;

class AnimationHideListener implements Animation.AnimationListener {

	final StickerActivityFreeCollage activity;
		
		AnimationHideListener(StickerActivityFreeCollage stickerActivity) {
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
			activity.updateSelection(activity.selectedView);
		}

	}
