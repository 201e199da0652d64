/*
 * Fills the preview text with a tapped texture. The resource id at that grid position in
 * textureIds is decoded to a bitmap, which is set as a BitmapShader on the preview's paint.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.view.View;
import android.widget.AdapterView;

class TextureItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TextArtActivity_New activity;

    TextureItemClickListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        // textureIds must list the ids in the same order as the grid cells, or a tap applies a
        // different texture from the one shown.
        int resId = activity.textureIds.get(position);
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        // MIRROR flips each repeat, so text larger than the image is covered by the texture
        // without hard seams between tiles.
        BitmapShader shader = new BitmapShader(bitmap, android.graphics.Shader.TileMode.MIRROR, android.graphics.Shader.TileMode.MIRROR);
        TextArtActivity_New.preview.getPaint().setShader(shader);
        TextArtActivity_New.preview.invalidate();
    }
}
