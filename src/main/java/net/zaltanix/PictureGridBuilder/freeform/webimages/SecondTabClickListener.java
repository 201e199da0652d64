package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;

import net.zaltanix.PictureGridBuilder.R;

class SecondTabClickListener implements View.OnClickListener {

	final MainActivityTab tab;
	SecondTabClickListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public void onClick(View v) {
        // Guarded by webSearchTabSelected, the flag this tab sets, so repeated taps do not rerun
        // showWebSearch. The other two flags are cleared.
        if (!tab.webSearchTabSelected) {
            tab.galleryTabSelected = false;
            tab.webSearchTabSelected = true;
            tab.topBackgroundTabSelected = false;
    		tab.webSearchTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
    		tab.galleryTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
    		tab.topBackgroundTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));

        	tab.showWebSearch();
        }
	}
}
