/*
 * Switches the texture panel to set 2 when the hot metal tab is tapped. The candy and text flags
 * are cleared, this tab is highlighted and the other two go transparent. The shader grid is then
 * rebuilt from the newly loaded textures.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;

/**
 * Selects the hot metal tab, marking it with hotMetalTabSelected.
 */
class HotMetalTabListener implements android.view.View.OnClickListener {
    final TextArtActivity_New activity;

    HotMetalTabListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A tap on the tab already selected returns without reloading textures.
        if(!activity.hotMetalTabSelected)
        {
            activity.candyTabSelected = false;
            activity.hotMetalTabSelected = true;
            activity.textTabSelected = false;
            activity.hotMetalTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
            activity.candyTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.textTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // Textures load before setupShaderGrid so the grid is built from the new set.
            activity.loadTextures(2);
            activity.setupShaderGrid();
        }
    }
}
