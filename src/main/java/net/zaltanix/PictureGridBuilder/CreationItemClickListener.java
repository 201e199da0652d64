/*
 * Opens ImageDisplayScreen for the tapped entry of YourCreationActivity's creations list, passing
 * that GridItem's path as the "imgPath" extra. Before the screen starts, the shared ImageLoader's
 * disk cache is cleared and its tasks stopped. The list position indexes creations directly, so
 * the adapter and the list must keep the same order.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.km.fotogrids.model.GridItem;
import com.nostra13.universalimageloader.core.ImageLoader;

class CreationItemClickListener implements AdapterView.OnItemClickListener {
    final YourCreationActivity activity;

    CreationItemClickListener(YourCreationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().stop();
        Intent intent = new Intent(this.activity, ImageDisplayScreen.class);
        intent.putExtra("imgPath", ((GridItem) this.activity.creations.get(position)).getPath());
        this.activity.startActivity(intent);
    }
}
