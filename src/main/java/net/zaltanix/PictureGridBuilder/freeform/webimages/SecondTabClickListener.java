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
        // Guarded by loading, the flag this tab sets, so repeated taps do not rerun showWebSearch.
        // The other two flags are cleared.
        if (!tab.loading) {
            tab.showDefault = false;
            tab.loading = true;
            tab.searching = false;
    		tab.webSearchTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
    		tab.galleryTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
    		tab.topBackgroundTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));

        	tab.showWebSearch();
        }
	}
}
