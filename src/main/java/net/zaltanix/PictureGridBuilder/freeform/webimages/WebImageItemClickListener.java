/*
 * On a tap in the web grid, downloads the full-size image for that position when a network is
 * connected; otherwise it shows a short toast.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import net.zaltanix.PictureGridBuilder.R;

class WebImageItemClickListener implements AdapterView.OnItemClickListener{
	final WebImagePanel owner;

	WebImageItemClickListener(WebImagePanel owner){
		this.owner=owner;
	}
	public void onItemClick(AdapterView parent, View view, int position, long id) {

		if(owner.isNetworkAvailable()){
			// baseUrl is set by the adapter, and position indexes owner.images, the list that
			// backs the adapter.
			String url=owner.baseUrl+((WebImageInfo)owner.images.get(position)).imageUrl;

			owner.downloadPhoto(url);
		} else {
			Toast.makeText(owner.context, owner.context.getString(R.string.lable_check_internet),
					Toast.LENGTH_SHORT).show();
		}
	}

}
