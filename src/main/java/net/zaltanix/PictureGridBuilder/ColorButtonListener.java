/*
 * Shows the colour panel when the colour button is tapped. It hides the shader grid, style list,
 * style layout, font list and tab host, and makes the colour grid visible. This button turns white
 * with the selected background, and the fonts, shader and style buttons go grey on the topbar
 * background. Finally the soft keyboard is closed.
 */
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

    public void onClick(View view)
    {
        activity.shaderGrid.setVisibility(View.GONE);
        activity.colorGrid.setVisibility(View.VISIBLE);
        activity.styleList.setVisibility(View.GONE);
        activity.styleLayout.setVisibility(View.GONE);
        activity.fontListView.setVisibility(View.GONE);
        activity.tabHost.setVisibility(View.GONE);
        activity.fontsButton.setTextColor(Color.GRAY);
        activity.shaderButton.setTextColor(Color.GRAY);
        activity.colorButton.setTextColor(Color.WHITE);
        activity.styleButton.setTextColor(Color.GRAY);
        activity.styleButton.setBackgroundResource(R.drawable.topbar);
        activity.colorButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        activity.fontsButton.setBackgroundResource(R.drawable.topbar);
        activity.shaderButton.setBackgroundResource(R.drawable.topbar);
        // The tapped button's window token identifies the window whose keyboard is hidden, and
        // flags 0 asks for no special hiding mode.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
