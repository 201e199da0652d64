package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;

class ColorButtonListener implements android.view.View.OnClickListener
{
    final TextArtActivity_New activity;

    ColorButtonListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    /**
     * Shows only the colour grid and marks this button selected. Panel and button changes must
     * match the other three top-bar listeners.
     */
    public void onClick(View view)
    {
        // 8 is View.GONE and 0 is View.VISIBLE.
        activity.shaderGrid.setVisibility(8);
        activity.colorGrid.setVisibility(0);
        activity.styleList.setVisibility(8);
        activity.styleLayout.setVisibility(8);
        activity.fontListView.setVisibility(8);
        activity.tabHost.setVisibility(8);
        // -1 is opaque white for the selected button, and -7829368 is Color.GRAY for the rest.
        activity.fontsButton.setTextColor(Color.GRAY);
        activity.shaderButton.setTextColor(Color.GRAY);
        activity.colorButton.setTextColor(Color.WHITE);
        activity.styleButton.setTextColor(Color.GRAY);
        activity.styleButton.setBackgroundResource(R.drawable.topbar);
        activity.colorButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        activity.fontsButton.setBackgroundResource(R.drawable.topbar);
        activity.shaderButton.setBackgroundResource(R.drawable.topbar);
        // The keyboard is hidden so it does not cover the panel.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
