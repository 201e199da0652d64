/*
 * Shows the style panel when the style button is tapped. The style list and style layout become
 * visible, and the shader grid, colour grid, font list and tab host are hidden. The style button
 * turns white with the selected background while the other three go grey. Finally the soft
 * keyboard is closed.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;

class StyleButtonListener implements android.view.View.OnClickListener
{
    final TextArtActivity_New activity;

    StyleButtonListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {        
        activity.shaderGrid.setVisibility(View.GONE);
        activity.colorGrid.setVisibility(View.GONE);
        // The style list and style layout are shown together here, and the other panel buttons
        // hide both.
        activity.styleList.setVisibility(View.VISIBLE);
        activity.styleLayout.setVisibility(View.VISIBLE);
        activity.fontListView.setVisibility(View.GONE);
        activity.tabHost.setVisibility(View.GONE);
        activity.fontsButton.setTextColor(Color.GRAY);
        activity.shaderButton.setTextColor(Color.GRAY);
        activity.colorButton.setTextColor(Color.GRAY);
        activity.colorButton.setBackgroundResource(R.drawable.topbar);
        activity.fontsButton.setBackgroundResource(R.drawable.topbar);
        activity.shaderButton.setBackgroundResource(R.drawable.topbar);
        activity.styleButton.setTextColor(Color.WHITE);
        activity.styleButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        // The keyboard is closed with the tapped view's window token and no flags.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
