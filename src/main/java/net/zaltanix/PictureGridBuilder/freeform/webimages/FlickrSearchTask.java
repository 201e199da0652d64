/*
 * Searches Flickr for the text in tab.selectedPath and fills the tab's photo grid with the
 * matches. onPreExecute opens a progress dialog, and the background step reads the whole response
 * into result as a JSONObject. onPostExecute then closes the dialog and, if result was parsed,
 * turns photos.photo into the tab's photos, shows them and sets up item clicks. Any network or
 * parse failure leaves result null, so the grid is left as it was.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.GridView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlickrSearchTask extends AsyncTask<Void, Void, Void> {

	final MainActivityTab tab;
	Context context;
	JSONObject result;
	ProgressDialog progressDialog;

    public FlickrSearchTask(MainActivityTab t, Context c) {
    	tab = t;
    	context = c;
    }
    
    protected Void fetchPhotos(Void... arg0) {
        try {
            URL url = new URL(NetworkUtils.serverUrl(
                    "https://api.flickr.com/services/rest/?method=flickr.photos.search&" +
                            "api_key=YOUR_FLICKR_API_KEY&" +
                            "text=" + URLEncoder.encode(tab.selectedPath) + "&safe_search=1&" +
                            "format=json&nojsoncallback=1&license=4%2C5%2C8"));
            URLConnection uc = url.openConnection();

            StringBuilder textBuilder = new StringBuilder();
            // Lines are appended with no separator between them, which JSON tolerates because
            // whitespace between tokens carries no meaning.
            BufferedReader br = new BufferedReader(new InputStreamReader(uc.getInputStream()));
            String line;
            while ((line = br.readLine()) != null) {
                textBuilder.append(line);
            }

            System.out.println("Builder string => " + textBuilder.toString());

            result = new JSONObject(textBuilder.toString());

        } catch (Exception pe) {
            Log.v("KM", "Error parsing data doInBackground ", pe);
        }
        return null;
    }

    protected void showPhotos(Void arg) {
        super.onPostExecute(arg);

        // dismiss the progress dialog
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        try {
            if (result != null) {
                JSONArray res = result.getJSONObject("photos").getJSONArray("photo");
                tab.photos = tab.parsePhotos(res);
                tab.showPhotos(tab.photos);

                System.out.println("Result array length => " + res.length());

                // An empty photo array still shows the empty grid but also reveals warnText2, and
                // any hit hides it again.
                if (res.length() == 0) {
                    tab.warnText2.setVisibility(TextView.VISIBLE);
                } else {
                    tab.warnText2.setVisibility(TextView.GONE);
                }

                tab.photoGrid.setOnItemClickListener(new FlickrItemClickListener(this));

                tab.photoGrid.setVisibility(GridView.VISIBLE);
                // warnText is hidden only after a parsed response; after a failure it keeps
                // whatever visibility it had.
                tab.warnText.setVisibility(TextView.GONE);
            }
        } catch (JSONException e) {
            Log.v("KM", "Error parsing data. onPostExecute ", e);
        }
    }
    
	@Override
	protected Void doInBackground(Void... arg) {
		return fetchPhotos(arg);
	}

	@Override
	protected void onPostExecute(Void arg) {
		showPhotos(arg);
	}
    
	@Override
    protected void onPreExecute() {
		super.onPreExecute();
        progressDialog = ProgressDialog.show(context, "", "Searching Flickr for Public Images ..");
	}	
}
