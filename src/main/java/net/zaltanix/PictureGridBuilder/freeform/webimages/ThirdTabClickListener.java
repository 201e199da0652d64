package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;

import net.zaltanix.PictureGridBuilder.R;

class ThirdTabClickListener implements View.OnClickListener {
	final MainActivityTab tab;
	ThirdTabClickListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public void onClick(View v) {
        // Runs only when topBackgroundTabSelected is false. Afterwards it is the single true flag and
        // only this tab is highlighted.
        if (!tab.topBackgroundTabSelected) {
            tab.galleryTabSelected = false;
            tab.webSearchTabSelected = false;
            tab.topBackgroundTabSelected = true;
    		tab.topBackgroundTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
    		tab.galleryTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
    		tab.webSearchTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));

            tab.showBackgroundTab();
        }
	}
}
