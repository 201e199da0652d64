/*
 * Applies the texture whose thumbnail was tapped: view id minus 1000 indexes
 * FreeformTextures.textureIds, so id 1002 picks textureIds[2].
 */
package net.zaltanix.PictureGridBuilder.freegrids;

import android.graphics.Bitmap;
import android.view.View;

import net.zaltanix.PictureGridBuilder.freeform.items.FreeformTextures;

class TextureSelectListener implements View.OnClickListener {
    final FreeGridsActivity activity;

    TextureSelectListener(FreeGridsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Texture views get ids starting at 1000
        activity.selectedTextureResId = FreeformTextures.textureIds[(v.getId() - 1000)];
        activity.counter = activity.selectedTextureResId;
        // The masked texture bitmap is built from that resource id, handed to the grid view, and
        // the view is redrawn to show it.
        Bitmap texture = activity.createMaskedTexture(activity.selectedTextureResId);
        activity.gridView.setTexture(texture);
        activity.gridView.invalidate();
    }
}
