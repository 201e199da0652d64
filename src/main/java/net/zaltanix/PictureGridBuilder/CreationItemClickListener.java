package net.zaltanix.PictureGridBuilder;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.km.fotogrids.model.CreationItem;

class CreationItemClickListener implements AdapterView.OnItemClickListener {
    final YourCreationActivity activity;

    CreationItemClickListener(YourCreationActivity activity) {
        this.activity = activity;
    }

    /**
     * Opens ImageDisplayScreen for the tapped creation. Its file path goes in the "imgPath" extra.
     * position indexes activity.creations directly.
     */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        com.a.a.b.f_2.a().d();
        com.a.a.b.f_2.a().b();
        Intent intent = new Intent(this.activity, ImageDisplayScreen.class);
        intent.putExtra("imgPath", ((CreationItem) this.activity.creations.get(position)).getPath());
        this.activity.startActivity(intent);
    }
}
