package net.zaltanix.PictureGridBuilder;

import android.view.View;

/**
 * Selects the hot metal tab, using adEnabled as its marker among the three tab flags.
 */
class HotMetalTabListener implements android.view.View.OnClickListener {
    final TextArtActivity_New activity;

    HotMetalTabListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        // If this tab is already selected, the texture set is not reloaded.
        if(!activity.adEnabled)
        {
            // This tab's flag is set and the other two are cleared, so only one stays marked.
            activity.autoFit = false;
            activity.adEnabled = true;
            activity.loaded = false;
            activity.hotMetalTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
            activity.candyTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.textTab.setBackgroundColor(activity.getResources().getColor(R.color.transparent));
            activity.loadTextures(2);
            activity.setupShaderGrid();
        }
    }
}
