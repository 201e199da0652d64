package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;

import net.zaltanix.PictureGridBuilder.R;

class FirstTabClickListener implements View.OnClickListener {

	final MainActivityTab tab;
	FirstTabClickListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public void onClick(View v) {
        // Ignored while the gallery is already shown. Otherwise it leaves showDefault as the only
        // true flag and highlights only this tab.
        if (!tab.showDefault) {
            tab.showDefault = true;
            tab.loading = false;
            tab.searching = false;
    		tab.galleryTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
    		tab.webSearchTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
    		tab.topBackgroundTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
            
        	tab.showGallery();
        }
	}	
}
