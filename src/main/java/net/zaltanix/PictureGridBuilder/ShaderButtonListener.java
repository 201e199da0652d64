/*
 * Shows the texture panel when the shader button is tapped. The shader grid and the tab host
 * become visible, and the colour grid, font list, style list and style layout are hidden. The
 * shader button turns white with the selected background while the other three go grey. Finally
 * the soft keyboard is closed.
 */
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

    public void onClick(View view)
    {
        activity.shaderGrid.setVisibility(View.VISIBLE);
        activity.colorGrid.setVisibility(View.GONE);
        activity.fontListView.setVisibility(View.GONE);
        // Of the four panel buttons, only this one shows the tab host, so the candy, hot metal and
        // text tabs appear only with the shader grid.
        activity.tabHost.setVisibility(View.VISIBLE);
        activity.styleList.setVisibility(View.GONE);
        activity.styleLayout.setVisibility(View.GONE);
        activity.fontsButton.setTextColor(Color.GRAY);
        activity.shaderButton.setTextColor(Color.WHITE);
        activity.colorButton.setTextColor(Color.GRAY);
        activity.colorButton.setBackgroundResource(R.drawable.topbar);
        activity.fontsButton.setBackgroundResource(R.drawable.topbar);
        activity.shaderButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        activity.styleButton.setTextColor(Color.GRAY);
        activity.styleButton.setBackgroundResource(R.drawable.topbar);
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
