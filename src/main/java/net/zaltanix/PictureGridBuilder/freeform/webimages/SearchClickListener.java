/*
 * Starts a Flickr search from the search button. The trimmed text from the box is stored in
 * tab.selectedPath, which FlickrSearchTask reads later. The task runs with the tab as its context
 * only when the text is non-empty and a network is available; otherwise a toast explains why.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

class SearchClickListener implements View.OnClickListener {

	final MainActivityTab tab;
	SearchClickListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public void onClick(View v) {
        tab.selectedPath = tab.searchEdit.getText().toString().trim();

        Log.v("KM", "Search Text: " + tab.selectedPath);

        if (tab.selectedPath != null && tab.selectedPath.length() > 0) {
            if (tab.isNetworkAvailable()) {
                (new FlickrSearchTask(tab, tab)).execute();
            } else {
                Toast.makeText(tab.getBaseContext(), "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(tab.getBaseContext(), "Please enter some text to search.", Toast.LENGTH_SHORT).show();
        }
	}
}
