package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;

class ShaderButtonListener implements android.view.View.OnClickListener
{
    final TextArtActivity_New activity;

    ShaderButtonListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    /**
     * Shows the shader grid together with tabHost and marks this button selected. Keep it in step
     * with the other three top-bar listeners.
     */
    public void onClick(View view)
    {
        // 0 is View.VISIBLE and 8 is View.GONE.
        activity.shaderGrid.setVisibility(0);
        activity.colorGrid.setVisibility(8);
        activity.fontListView.setVisibility(8);
        activity.tabHost.setVisibility(0);
        activity.styleList.setVisibility(8);
        activity.styleLayout.setVisibility(8);
        // -1 is opaque white for the selected button, and -7829368 is Color.GRAY for the rest.
        activity.fontsButton.setTextColor(Color.GRAY);
        activity.shaderButton.setTextColor(Color.WHITE);
        activity.colorButton.setTextColor(Color.GRAY);
        activity.colorButton.setBackgroundResource(R.drawable.topbar);
        activity.fontsButton.setBackgroundResource(R.drawable.topbar);
        activity.shaderButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        activity.styleButton.setTextColor(Color.GRAY);
        activity.styleButton.setBackgroundResource(R.drawable.topbar);
        // The keyboard is hidden so it does not cover the panel.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
