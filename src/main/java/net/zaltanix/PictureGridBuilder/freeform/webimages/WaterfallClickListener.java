/*
 * Sets the tab's category to "waterfall", asks remoteLoader to load that category, then highlights
 * the tapped view by its id.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;

class WaterfallClickListener implements View.OnClickListener {

	final MainActivityTab tab;
	WaterfallClickListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public void onClick(View v) {
        tab.category = "waterfall";
        tab.remoteLoader.loadCategory(tab.category);
        tab.highlightSubTab(v.getId());
		
	}
}
