/*
 * Starts a mirror EffectTask when one of EffectsActivity's mirror buttons is clicked. The drawable
 * found for the button picks the direction: bottom, left, right or top. originalBitmap is placed
 * in the static EffectBitmapHolder.image before any task starts. A drawable that matches no case
 * shows an "effect not available" toast.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.effects.EffectBitmapHolder;
import net.zaltanix.PictureGridBuilder.effects.EffectTask;
import net.zaltanix.PictureGridBuilder.effects.EffectType;

class MirrorButtonListener implements View.OnClickListener {
    final EffectsActivity activity;

    MirrorButtonListener(EffectsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Buttons must carry ids of 2000 plus their index, so id 2002 reads mirrorIds[2]. An id
        // below 2000 or past the end of the array throws ArrayIndexOutOfBoundsException.
        int id = FrameResources.mirrorIds[view.getId() - 2000];
        EffectBitmapHolder.image = activity.originalBitmap;
        switch (id) {
            case R.drawable.selector_bottom_mirror:
                new EffectTask(activity.effectsView, activity, EffectType.BOTTOM).execute();
                break;
            case R.drawable.selector_left_mirror:
                new EffectTask(activity.effectsView, activity, EffectType.LEFT).execute();
                break;
            case R.drawable.selector_right_mirror:
                new EffectTask(activity.effectsView, activity, EffectType.RIGHT).execute();
                break;
            case R.drawable.selector_top_mirror:
                new EffectTask(activity.effectsView, activity, EffectType.TOP).execute();
                break;
            default:
                Toast.makeText(activity.getBaseContext(), activity.getString(R.string.effect_notavailable), Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
