/*
 * Shows the font list when the fonts button is tapped. The shader grid, colour grid, style list,
 * style layout and tab host all go GONE. The fonts button turns white with the selected
 * background, while the shader, colour and style buttons go grey on the topbar background. Finally
 * the soft keyboard is closed.
 */
package net.zaltanix.PictureGridBuilder;

import android.graphics.Color;
import android.view.View;

class FontsButtonListener implements android.view.View.OnClickListener
{
    final TextArtActivity_New activity;

    FontsButtonListener(TextArtActivity_New activity)
    {
        this.activity = activity;
    }

    public void onClick(View view)
    {
        activity.shaderGrid.setVisibility(View.GONE);
        activity.colorGrid.setVisibility(View.GONE);
        activity.styleList.setVisibility(View.GONE);
        activity.styleLayout.setVisibility(View.GONE);
        // The font list is the only panel left visible.
        activity.fontListView.setVisibility(View.VISIBLE);
        activity.tabHost.setVisibility(View.GONE);
        activity.fontsButton.setTextColor(Color.WHITE);
        activity.shaderButton.setTextColor(Color.GRAY);
        activity.colorButton.setTextColor(Color.GRAY);
        activity.styleButton.setTextColor(Color.GRAY);
        activity.styleButton.setBackgroundResource(R.drawable.topbar);
        activity.colorButton.setBackgroundResource(R.drawable.topbar);
        activity.fontsButton.setBackgroundResource(R.drawable.tab_selectbackground_selected);
        activity.shaderButton.setBackgroundResource(R.drawable.topbar);
        // The keyboard is closed with the tapped view's window token and no flags.
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
