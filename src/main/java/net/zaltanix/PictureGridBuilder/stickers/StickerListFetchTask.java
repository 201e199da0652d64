/*
 * Downloads a JSON document on a background thread and hands the text to StickerRepository for
 * parsing. onPreExecute creates the CollageLoader stored on the repository, and doInBackground
 * reads the response. onPostExecute dismisses that loader and calls parseAndDeliver with the
 * repository's callback. Network loss and read errors are reported to the callback on the UI
 * thread instead.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import net.zaltanix.PictureGridBuilder.image.CollageLoader;

public class StickerListFetchTask extends AsyncTask<String, Integer, String> {
	final StickerRepository repository;
	private Context context;
	
	/**
	 * Stores the callback on the repository, so both failure paths and parseAndDeliver use the
	 * repository's callback.
	 */
	public StickerListFetchTask(StickerRepository repository, Context context,StickerLoadCallback callback) {
		this.repository = repository;
		this.context = context;
		repository.callback = callback;
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	/**
	 * Only url[0] is read.
	 */
	protected String downloadJson(String... url) {
		int count;
		if(isNetworkAvailable()){

        try {
            URL urlString = new URL(url[0]);

            URLConnection conexion = urlString.openConnection();
            conexion.connect();

            // The body is read through a fresh openStream call, wrapped in an 8192-byte buffer, in
            // chunks of up to 1024 bytes.
            InputStream is = new BufferedInputStream(urlString.openStream(), 8192);

            long contentLength = 0;
            byte data[] = new byte[1024];
            StringBuilder sb = new StringBuilder();
            
            while ((count = is.read(data)) != -1) {
            	// The check runs before each chunk is added. Once 1048576 bytes have been read,
            	// the next chunk returns an empty string, which parses to no items, so nothing is
            	// delivered. A body of exactly 1048576 bytes still comes back whole.
            	if (contentLength >= 1024 * 1024)
            	{
            		return "";
            	}
                contentLength += count;
                sb.append((new String(data, 0, count)));
            }
            is.close();

            return sb.toString();
        } catch (Exception e) {
        	e.printStackTrace();
			// After an error, null is returned and still reaches onPostExecute; the failure is
			// reported only through onLoadFailed, on the UI thread.
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					repository.callback.onLoadFailed();
				}
			});
			if (repository.dialog != null){
				repository.dialog.dismiss();
			}
			if (repository.dialog != null){
				repository.dialog.dismiss();
			}
        }
		} else {
			if (repository.dialog != null){
				repository.dialog.dismiss();
			}
			((Activity) context).runOnUiThread(new Runnable() {
				public void run() {
					repository.callback.onNoNetwork();
				}
			});
		}
        return null;
	}

	/**
	 * Runs on the UI thread; an empty result yields no items, so neither onCategoriesLoaded nor
	 * onStickersLoaded fires.
	 */
	protected void deliverResult(String result) {
		
		if (repository.dialog != null){
			repository.dialog.dismiss();
		}
		repository.parseAndDeliver(context,repository.callback,result);
		super.onPostExecute(result);
	}

	protected void reportProgress(Integer... values) {
		super.onProgressUpdate(values);
	}
	
	@Override
	protected String doInBackground(String... params) {
				
		return downloadJson(params);
	}
	
	@Override
	protected void onPostExecute(String result) {

		deliverResult(result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	// Created on the UI thread and kept on the repository so both the background failure paths and
	// deliverResult can dismiss it.
	repository.dialog = new CollageLoader((Activity) context);
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress) {
		reportProgress(progress);
	}

}
