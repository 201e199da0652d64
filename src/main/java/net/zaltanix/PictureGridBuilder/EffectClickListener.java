/*
 * Maps a tapped effect button to a colour filter. The view id selects an entry in
 * FrameResources.effectCodes, and a matching drawable starts a FilterTask for the held
 * EffectsActivity with a numeric filter id; an unmatched entry only shows a toast.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.config.FrameResources;

class EffectClickListener implements View.OnClickListener{

	final EffectsActivity activity;
	
	EffectClickListener(EffectsActivity li) {
		activity = li;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();

		// View ids are the effect index plus 1000, so id 1003 reads effectCodes[3]. An id outside
		// that range throws ArrayIndexOutOfBoundsException.
		int resId = FrameResources.effectCodes[id-1000];
		int effectId=0;
		// Filter ids follow FilterTask: black-and-white 1, sepia 2, blue 3, green 4 and red 5. Any
		// other code shows a not-available toast.
		switch (resId) {
		case R.drawable.selector_effect_sepia:
			effectId = 2;
			new FilterTask(activity).execute(effectId);
			break;
		case R.drawable.selector_effect_blackwhite:
			effectId = 1;
			new FilterTask(activity).execute(effectId);
			break;
		case R.drawable.selector_effect_red:
			effectId = 5;
			new FilterTask(activity).execute(effectId);
			break;
		case R.drawable.selector_effect_green:
			effectId = 4;
			new FilterTask(activity).execute(effectId);
			break;
		case R.drawable.selector_effect_blue:
			effectId = 3;
			new FilterTask(activity).execute(effectId);
			break;
		default:
			Toast.makeText(activity.getBaseContext(),
					activity.getString(R.string.effect_notavailable),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
