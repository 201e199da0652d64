/*
 * Fetches the image list for the owning panel's current search query on a worker thread and then
 * shows it on the UI thread. The raw AsyncTask overrides only cast and forward: doInBackground
 * hands off to fetchImages, and onPostExecute passes the result to showImages. showImages either
 * fills the owner's grid with a new adapter or shows a message view in its place. Data moves
 * through the owner's fields: searchQuery is read before the request, and images is written after
 * it.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.os.AsyncTask;
import android.view.View;

import net.zaltanix.PictureGridBuilder.R;

class BackgroundLoadTask extends AsyncTask{

	BackgroundLoadTask(WebImagePanel owner){
		this.owner=owner;
	}
	final WebImagePanel owner;
	
	protected PhotoAlbum fetchImages(Void... params) {
		
		// With no connection, or with the internet unreachable, no request is made and the task
		// returns null, so showImages takes its message branch.
		if (!NetworkUtils.isConnected(owner.context)||!NetworkUtils.isInternetReachable()) {
	    	return null;
	    }
	    
		PhotoAlbum album = null;
		try {

			// Only these four queries, matched ignoring case, map to a list; any other query
			// leaves album null.
			if (owner.searchQuery.equalsIgnoreCase("forest")) {
				album = owner.fetchImageList("http://backgrounds.example/topbackgrounds/forests.json");
			} else if (owner.searchQuery.equalsIgnoreCase("nature")) {
				album = owner.fetchImageList("http://backgrounds.example/topbackgrounds/nature.json");
			} else if (owner.searchQuery.equalsIgnoreCase("taj")) {
				album = owner.fetchImageList("http://backgrounds.example/topbackgrounds/tajmahal.json");
			} else if (owner.searchQuery.equalsIgnoreCase("waterfall")) {
				album = owner.fetchImageList("http://backgrounds.example/topbackgrounds/waterfall.json");
			}

		} catch (Exception e) {
			// Any exception during the fetch is printed, and album stays null.
			e.printStackTrace();
		}

		return album;

	}

	protected void showImages(PhotoAlbum result) {

		// An album with no base name, no list or an empty list is handled the same way as a failed
		// fetch.
		if (result == null || result.name == null || result.urls == null || result.urls.size() <= 0) {
			if (owner.isNetworkAvailable()) {
				owner.messageView.setText(owner.context.getString(R.string.lable_fetching_image));
			}else {
				owner.messageView.setText(owner.context.getString(R.string.lable_check_internet));
			}

			owner.messageView.setVisibility(View.VISIBLE);
			owner.gridView.setVisibility(View.GONE);
		}
		else {
			String base = result.name;
			// images is set before the grid gets its adapter because the grid's click listener
			// reads owner.images by the tapped position.
			owner.images = result.urls;
			WebImageAdapter adapter = new WebImageAdapter(owner,owner.context,base, owner.images);
			owner.gridView.setVisibility(View.VISIBLE);
			owner.messageView.setVisibility(View.GONE);
			owner.gridView.setAdapter(adapter);
		}
		super.onPostExecute(result);
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return fetchImages((Void[])params);
		
	}

	@Override
	protected void onPostExecute(Object result) {
		showImages((PhotoAlbum)result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
