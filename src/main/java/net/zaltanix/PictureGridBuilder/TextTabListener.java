/*
 * Switches the texture panel to set 3 when the text tab is tapped. The candy and hot metal flags
 * are cleared, this tab is highlighted and the other two go transparent. The shader grid is then
 * rebuilt from the newly loaded textures.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;

/**
 * Selects the text tab, marking it with textTabSelected.
 */
class TextTabListener implements android.view.View.OnClickListener {
    final TextArtActivity_New activity;

    TextTabListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A tap on the tab already selected returns without reloading textures.
        if(!activity.textTabSelected)
        {
            activity.candyTabSelected = false;
            activity.hotMetalTabSelected = false;
            activity.textTabSelected = true;
            activity.textTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
            activity.candyTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.hotMetalTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // Textures load before setupShaderGrid so the grid is built from the new set.
            activity.loadTextures(3);
            activity.setupShaderGrid();
        }
    }
}
