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
        // Ignored while the gallery is already shown. Otherwise it leaves galleryTabSelected as the
        // only true flag and highlights only this tab.
        if (!tab.galleryTabSelected) {
            tab.galleryTabSelected = true;
            tab.webSearchTabSelected = false;
            tab.topBackgroundTabSelected = false;
    		tab.galleryTab.setBackgroundResource(R.drawable.tab_selectbackground_selected);
    		tab.webSearchTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
    		tab.topBackgroundTab.setBackgroundColor(tab.getResources().getColor(R.color.transparent));
            
        	tab.showGallery();
        }
	}	
}
