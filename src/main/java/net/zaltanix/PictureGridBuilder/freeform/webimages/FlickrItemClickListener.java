/*
 * When a photo in the owner's grid is tapped, shows a title-less progress dialog on the owner's
 * tab and sets the tab's photoUrl to the photo page address. It then starts a FacebookImageTask
 * with the tapped item's label.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import net.zaltanix.PictureGridBuilder.imageloader.ImageItem;

class FlickrItemClickListener implements AdapterView.OnItemClickListener{

	FlickrItemClickListener(FlickrSearchTask owner){
		this.owner=owner;
	}
	final FlickrSearchTask owner;
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Log.v("KM", "selected :"+position);
		// A new dialog is created on each tap and stored on the tab, replacing the earlier
		// reference.
		owner.tab.progressDialog=new ProgressDialog(owner.context);
		owner.tab.progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		owner.tab.progressDialog.setMessage("Downloading  photo from Flickr.");
		owner.tab.progressDialog.show();

		FacebookImageTask fbTask=new FacebookImageTask(owner.tab);
		// The page address joins the item's alt text and link URL as two path segments and ends
		// with a slash; position must be a valid index into photos.
		owner.tab.photoUrl="https://www.flickr.com/photos/"+((ImageItem)owner.tab.photos.get(position)).getAltText()+"/"+((ImageItem)owner.tab.photos.get(position)).getLinkUrl()+"/";
		fbTask.execute(new String[]{((ImageItem)owner.tab.photos.get(position)).getLabel()});
	}

}
