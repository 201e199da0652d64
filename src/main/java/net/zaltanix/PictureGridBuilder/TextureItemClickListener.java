package net.zaltanix.PictureGridBuilder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.view.View;
import android.widget.AdapterView;

class TextureItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final TextArtActivity_New activity;

    TextureItemClickListener(TextArtActivity_New textartactivity) {
        activity = textartactivity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // textureIds maps the grid position to a drawable resource id.
        int j = activity.textureIds.get(i);
        // The full resource is decoded on every click, and nothing is cached.
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), j);
        // MIRROR on both axes repeats the texture, flipped, wherever the text is larger than the
        // bitmap.
        BitmapShader bitmapshader = new BitmapShader(bitmap, android.graphics.Shader.TileMode.MIRROR, android.graphics.Shader.TileMode.MIRROR);
        // A paint shader overrides the text colour until another listener clears it with
        // setShader(null).
        TextArtActivity_New.preview.getPaint().setShader(bitmapshader);
        TextArtActivity_New.preview.invalidate();
    }
}
