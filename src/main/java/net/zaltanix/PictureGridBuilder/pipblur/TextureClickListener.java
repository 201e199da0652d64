/*
 * Applies a tapped texture tile to the PIP canvas: the id picks from FreeformTextures.textures,
 * the choice is recorded on the activity twice, and its tile bitmap is pushed to pipBlurView.
 */
package net.zaltanix.PictureGridBuilder.pipblur;

import android.graphics.Bitmap;
import android.view.View;

import net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures;

/**
 * One instance can serve every texture button, since the view id carries the choice.
 */
class TextureClickListener implements View.OnClickListener {
    final PIPBlurActivity activity;

    TextureClickListener(PIPBlurActivity activity) {
        this.activity = activity;
    }

    /**
     * The view id minus 1000 is the texture index, so id 1003 selects textures[3]. An id below
     * 1000 or past the array end throws.
     */
    public void onClick(View view) {
        // Texture buttons use ids starting at 1000
        activity.selectedTexture = FreeformTextures.textures[view.getId() - 1000];
        activity.currentTexture = activity.selectedTexture;
        Bitmap bitmap = activity.loadTileBitmap(activity.selectedTexture);
        activity.pipBlurView.setTexture(bitmap);
        activity.pipBlurView.invalidate();
    }
}
