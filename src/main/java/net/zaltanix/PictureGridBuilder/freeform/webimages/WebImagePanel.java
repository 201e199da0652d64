/*
 * Shows a grid of web background images for a category and hands the local path of a chosen image
 * to a listener. The constructor sets up the progress dialog, display options and view references,
 * and then loads the "forest" category. loadCategory stores the query and starts a
 * BackgroundLoadTask, which calls fetchImageList to read a JSON album and then fills the grid. The
 * task, adapter and listeners share state through package-visible fields: searchQuery, images,
 * baseUrl and progressDialog.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.network.HttpRequester;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebImagePanel {
	
	ArrayList images = new ArrayList();
	ImageLoader imageLoader;
	Context context;
	ProgressDialog progressDialog;
	ImageSelectedListener listener;
	DisplayImageOptions displayOptions;
	/**
	 * Read by the background task, so loadCategory sets it before starting the task.
	 */
	String searchQuery;
	
	GridView gridView;
	String baseUrl;
	private RelativeLayout rootView;
	TextView messageView;
	
	public WebImagePanel(Context context,RelativeLayout root,ImageSelectedListener listener){
		this.context = context;
		this.listener = listener;
		this.rootView=root;

		BitmapFactory.Options options=new BitmapFactory.Options();
		options.inSampleSize=2;
		
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading Image...");
		// The user cannot cancel the dialog; it closes only when the download listener dismisses
		// it.
		progressDialog.setCancelable(false);
		
		displayOptions=new DisplayImageOptions.Builder()
    	.showImageForEmptyUri(R.drawable.loader)
    	.showImageOnFail(R.drawable.loader)
    	.cacheInMemory(true)
    	.cacheOnDisk(true).build();
    	imageLoader=ImageLoader.getInstance();
    	
			gridView = (GridView)this.rootView.findViewById(R.id.gridview_web_images);
			messageView=(TextView)this.rootView.findViewById(R.id.textview_msg);
			gridView.setOnItemClickListener(new WebImageItemClickListener(this));
			// The views and the click listener must be in place before this first load, because
			// the task's result writes to gridView and messageView.
			this.loadCategory("forest");
		
	}
	
	/**
	 * Requests the JSON at the given address and builds an album: "base" becomes its name, and
	 * each element of "images" becomes a WebImageInfo built from its "image" and "thumbnail"
	 * strings. Returns null when the response is null. A JSON error after the album is created
	 * returns that album with urls still null, which the task treats as empty. For example, if
	 * "base" parses but one entry lacks "thumbnail", the loop throws, urls is never assigned, and
	 * the task shows the message view.
	 */
	final PhotoAlbum fetchImageList (String path) {
		HttpRequester sh = new HttpRequester();

		PhotoAlbum album = null;
		String jsonStr = sh.request(NetworkUtils.serverUrl(path),1);

		ArrayList urls = new ArrayList();

		Log.d("Response: ", "> " + jsonStr);

		if (jsonStr != null) {
			try {


				JSONObject jsonObj = new JSONObject(jsonStr);
				album=new PhotoAlbum();

				album.name = jsonObj.getString("base");

				JSONArray images = jsonObj.getJSONArray("images");

				for (int i = 0; i < images.length(); i++) {
					JSONObject c = images.getJSONObject(i);
					String image = c.getString("image");
					String thumbnail = c.getString("thumbnail");

					WebImageInfo wii=new WebImageInfo();
					wii.imageUrl=image;
					wii.thumbnailUrl=thumbnail;
					urls.add(wii);
				}

				// urls is assigned only after every element parses, so a partial list is never
				// returned.
				album.urls = urls;


			} catch (JSONException e) {
				e.printStackTrace();
			} 

		} else {
			Log.e("ServiceHandler", "Couldn't get any data from the url");
		}

		return album;
	}

	protected void downloadPhoto(String url){
		imageLoader.loadImage(url, new ImageDownloadListener(this));
	}
	
	/**
	 * Only checks that the active network reports as connected, without testing whether the
	 * internet can be reached.
	 */
	public boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) 
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		return activeNetwork != null && activeNetwork.isConnected();
	}
	public void loadCategory(String query){
		this.searchQuery = query;
		BackgroundLoadTask task = new BackgroundLoadTask(this);
		// Each call starts a new task, and no earlier task is cancelled.
		task.execute(new Void[0]);
	}
	
}
