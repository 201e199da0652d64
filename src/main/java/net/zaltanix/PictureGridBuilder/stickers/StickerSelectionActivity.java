/*
 * Lets the user pick several stickers from one category and returns their image addresses.
 * onCreate locks orientation from the "islandscape" extra and sets up the grid, loader and
 * repository. loadStickers then either takes the category's list from FrameResources.stickerGroups
 * or fetches its JSON, with StickerSelectionCallback caching the result and calling showStickers.
 * onDoneClick collects the checked items from StickerSelectionAdapter and finishes with them as
 * the result.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dexati.adclient.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;

public class StickerSelectionActivity extends Activity {
		
	protected ImageLoader imageLoader;
	/**
	 * Set either from the cache or by StickerSelectionCallback before showStickers reads it.
	 */
	@SuppressWarnings("rawtypes")
	ArrayList stickers;
	private boolean landscape;
	/**
	 * filename is the category name and cache key; jsonPath is the address fetched when the
	 * category is not cached.
	 */
	String jsonPath, filename;
	Toast toast;
	DisplayImageOptions displayOptions;
	AdView adView = null;
	StickerRepository repository;
	
	public void onBackPress (View v){
		if(AdManager.isAdAvailable( getApplication())){
			AdManager.showAd();
		}
		finish();
	}
		// This method is used to create the network not found Toast message. 
	@SuppressLint("ShowToast")
	private Toast createNetworkToast(){
		Toast t = Toast.makeText(this, getString(R.string.msg_please_check_network_setting), Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		return t;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read under "islandscape", the key CategoryItemClickListener writes.
		landscape = getIntent().getBooleanExtra("islandscape", false);
		
		if(landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_sticker_selection_list);
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		 toast = createNetworkToast();
		
		filename = getIntent().getStringExtra("filename");
		jsonPath = getIntent().getStringExtra("jsonPath");
		// The grid and image settings must be ready before loadStickers, since a cache hit shows
		// the grid right away.
		gridView = (GridView) findViewById(R.id.gridStickersCategory);
		if(landscape){
			// Landscape uses four columns; portrait keeps the layout's count.
			gridView.setNumColumns(4);
		}
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loading)
		.showImageOnFail(R.drawable.ic_loading).cacheOnDisk(true)
		.build();
		repository = new StickerRepository();
		gridView.setOnItemClickListener(new StickerSelectionItemClickListener(this));
		
		loadStickers(filename, jsonPath);
		if(AdManager.isAdAvailable( getApplication())){
			AdManager.showAd();
		}
	}

	@Override
	protected void onDestroy() {
		// Destory the ad view
		if (adView != null){
			adView.destroy();
		}
		
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK )&& AdManager.isAdAvailable( getApplication())){
			AdManager.showAd();
			finish();
			return true;
		}
		else{
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onPause() {
		// For pause the ad view
		super.onPause();
		if (adView != null) {
			adView.pause();
		}
	}
	
	@Override
	public void onResume() {
	    super.onResume();  // Always call the superclass method first
		// For resume the ad view
		 if (adView != null) {
			 adView.resume();
	    }
	}

	/**
	 * Searches each cached map for the category name and takes the first match. An empty cache, or
	 * no map holding that key, falls back to a fetch.
	 */
	private void loadStickers(String filename,String jsonPath){
		boolean ispresent = false;
		if(FrameResources.stickerGroups!=null && FrameResources.stickerGroups.size()>0){
			for(int sticker = 0;sticker<FrameResources.stickerGroups.size();sticker++){
				@SuppressWarnings({ "rawtypes", "unchecked", "unused" })
				HashMap<String, ArrayList> selStickers = (HashMap) FrameResources.stickerGroups.get(sticker);
				if(selStickers.containsKey(filename)){
					stickers = selStickers.get(filename);
					ispresent = true;
					break;
				}
			}
			if(ispresent){
				showStickers();
			}
			else{
				fetchStickers(filename, jsonPath);
			}
		}
		else{
			fetchStickers(filename, jsonPath);
		}
	}
	
	/**
	 * An empty or missing list hides the grid and closes the screen without setting a result.
	 */
	final void showStickers(){
		gridView.setVisibility(View.VISIBLE);
		if(stickers!=null && stickers.size()>0){
			adapter = new StickerSelectionAdapter(this,StickerSelectionActivity.this, stickers);
			gridView.setAdapter(adapter);
		}
		if(stickers==null || stickers.size()<=0)
		{
			gridView.setVisibility(View.INVISIBLE);
			finish();
		}
	}
	
	private void fetchStickers(String filename,String jsonPath){
		// Passes the category name as the fetch name, so any name other than "Index", in any case,
		// is parsed as stickers.
		repository.fetchRemote(this, new StickerSelectionCallback(this), filename, jsonPath);
	}
	
	private GridView gridView;
	private StickerSelectionAdapter adapter;
	
	/**
	 * Zero selections, or a list that hasn't arrived yet, only shows a prompt and keeps the screen
	 * open.
	 */
	@SuppressWarnings("unchecked")
	public void onDoneClick(View view){
		// adapter stays null until showStickers has a non-empty list, hence the empty fallback.
		ArrayList sticker = adapter != null ? adapter.getSelectedStickers() : new ArrayList();
		ArrayList<String> stickerPathList = new ArrayList<String>();
		if(sticker.size()>0){
			// Each selected image is loaded synchronously in turn within this click handler before
			// the result is built.
			for(int i=0;i<sticker.size();i++){
				String  url=((StickerItem)sticker.get(i)).getUrl();
				// Only stickers for which imageLoader.loadImageSync(url) is non-null are returned.
				if(imageLoader.loadImageSync(url)!=null){
					stickerPathList.add(((StickerItem)sticker.get(i)).getUrl());
				}
			}
			// When no selected image loaded, the list becomes null and is still returned with
			// RESULT_OK; the category screen then shows its network toast.
			if(stickerPathList!=null && stickerPathList.size()<1){
				stickerPathList.clear();
				stickerPathList = null;
			}
			if(AdManager.isAdAvailable( getApplication())){
				AdManager.showAd();
			}
				Intent sendIntent = new Intent();
				sendIntent.putExtra("StickerpathList", stickerPathList);
				setResult(RESULT_OK, sendIntent);
				finish();
			
			
		}
		else
			Toast.makeText(this, "Please select Stickers", Toast.LENGTH_LONG).show();
		
	}
	
}
