/*
 * Switches the texture panel to the candy set when its tab is tapped. It updates the activity's
 * three shared tab flags and highlights this tab while the other two go transparent. It then
 * reloads textures and rebuilds the shader grid from them.
 */
package net.zaltanix.PictureGridBuilder;

import android.view.View;

/**
 * Selects the candy tab; exactly one of the three tab flags is set.
 */
class CandyTabListener implements android.view.View.OnClickListener {
    final TextArtActivity_New activity;

    CandyTabListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // A repeat tap on the tab already selected returns here without reloading textures.
        if(!activity.candyTabSelected)
        {
            activity.candyTabSelected = true;
            activity.hotMetalTabSelected = false;
            activity.textTabSelected = false;
            activity.candyTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
            activity.hotMetalTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.textTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            // This tab passes 1, where the hot metal and text tabs pass 2 and 3. Loading comes
            // before setupShaderGrid so the grid is built from the new set.
            activity.loadTextures(1);
            activity.setupShaderGrid();
        }
    }
}
