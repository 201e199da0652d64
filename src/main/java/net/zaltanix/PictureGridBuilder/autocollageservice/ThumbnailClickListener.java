/*
 * Opens CollageEditingActivity for a tapped grid cell. The position indexes thumbnailPaths, and
 * the path is stored on the thumbnails activity's collagePath and also sent as the "collage_path"
 * extra.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class ThumbnailClickListener implements AdapterView.OnItemClickListener
{

    final GridViewImageThumbnails thumbnails;

    ThumbnailClickListener(GridViewImageThumbnails thumbnails) {
        this.thumbnails = thumbnails;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Intent intent = new Intent(thumbnails, net.zaltanix.PictureGridBuilder.autocollageservice.CollageEditingActivity.class);
        thumbnails.collagePath = (String) thumbnails.thumbnailPaths.get(position);
        intent.putExtra("collage_path", thumbnails.collagePath);
        thumbnails.startActivity(intent);
    }
}
