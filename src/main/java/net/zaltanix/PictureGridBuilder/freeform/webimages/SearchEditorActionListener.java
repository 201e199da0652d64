/*
 * Starts the same Flickr search when the keyboard's Go action fires, storing the trimmed text in
 * tab.selectedPath first. The query is sent whatever its length, and when there is no network a
 * toast is shown instead.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

	final MainActivityTab tab;
	SearchEditorActionListener(MainActivityTab t) {
		tab = t;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_GO) {
            tab.selectedPath = tab.searchEdit.getText().toString().trim();

            Log.v("KM", "Search Text: " + tab.selectedPath);

            if (tab.isNetworkAvailable()) {
                (new FlickrSearchTask(tab, tab)).execute();
            } else {
                Toast.makeText(tab.getBaseContext(), "Please check internet connection.", Toast.LENGTH_SHORT).show();
            }
        }
        // Returning false leaves the action unconsumed, so the default handling still runs.
        return false;
	}
}
