/*
 * Shows the grid of sticker categories and relays the picked sticker paths back to its own caller.
 * On create it locks orientation from the "is_landscape" extra and loads a banner ad. It then
 * either reuses categories cached in FrameResources or fetches the index through
 * StickerRepository, which reports back through the StickerLoadCallback methods here. A tapped
 * category starts StickerSelectionActivity, and its result arrives in onActivityResult, which
 * forwards the path list and closes this screen.
 */
package net.zaltanix.PictureGridBuilder.stickers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.freeform.webimages.NetworkUtils;

public class StickerCategoryActivity extends Activity implements StickerLoadCallback{	
	private Toast toast;
	private StickerRepository repository;
	/**
	 * Set from the "is_landscape" extra; also passed on to the picker and used to choose a
	 * three-column grid.
	 */
	boolean landscape;
	/**
	 * imageLoader and displayOptions are read by StickerCategoryAdapter for every cell, so
	 * setupGrid must set them before creating the adapter.
	 */
	protected ImageLoader imageLoader;
	DisplayImageOptions displayOptions;
	private GridView gridView;
	private StickerCategoryAdapter adapter;
	AdView adView = null;
	
	/**
	 * Click handler for the on-screen back control; shows an ad when AdManager reports one
	 * available, then closes.
	 */
	public void onBackPress(View view){
		if(AdManager.isAdAvailable( getApplication())){
			AdManager.showAd();
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		landscape = getIntent().getBooleanExtra("is_landscape", false);
		
		if(landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.activity_sticker_category);
		
		adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		// Toast and repository must exist before loadCategories, which may show the toast or start
		// a fetch through the repository.
		toast = createNetworkToast();
		repository = new StickerRepository();
		loadCategories();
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
		// Back with an ad ready shows it and closes, consuming the key; otherwise default back
		// handling applies.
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
	 * A non-empty cached category list skips the network entirely. Otherwise the index is fetched
	 * under the name "Index", which StickerRepository uses to parse the response as categories
	 * rather than stickers.
	 */
	private void loadCategories(){
		if(FrameResources.stickerCategories!=null && FrameResources.stickerCategories.size()>0){
			setupGrid();
			return;
		}
		if(isNetworkAvailable()){
			repository.fetchRemote(this, this, "Index",NetworkUtils.serverUrl("https://stickers.example/v1/index.json"));
		}
		else{
			toast.show();
			finish();
		}
	}
	
	@SuppressLint("ShowToast")
	private Toast createNetworkToast(){
		Toast t = Toast.makeText(this, getString(R.string.msg_please_check_network_setting), Toast.LENGTH_LONG);
		t.setGravity(Gravity.CENTER, 0, 0);
		return t;
	}
	
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}
	
	private void setupGrid(){
		gridView = (GridView) findViewById(R.id.gridStickersCategory);
		imageLoader = ImageLoader.getInstance();
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_loading)
				.showImageOnFail(R.drawable.ic_loading).cacheOnDisk(true)
				.build();
		if(landscape){
			gridView.setNumColumns(3);
		}
		adapter = new StickerCategoryAdapter(this, StickerCategoryActivity.this, FrameResources.stickerCategories);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new CategoryItemClickListener(this));
	}
	
	/**
	 * A failed download closes the screen only when the network is also gone; otherwise the screen
	 * stays open with no grid.
	 */
	@Override
	public void onLoadFailed() {
		if(!isNetworkAvailable()){
			toast.show();
			finish();
		}
	}
	
	/**
	 * Caches the parsed categories globally so later opens of this screen skip the fetch.
	 */
	@Override
	public void onCategoriesLoaded(ArrayList categories) {
		FrameResources.stickerCategories = categories;
		setupGrid();
	}
	
	@Override
	public void onStickersLoaded(String catTitle, ArrayList items) {
		
	}
	
	@Override
	public void onNoNetwork() {
		if(!isNetworkAvailable()){
			toast.show();
			finish();
		}
	}
	@Override
	protected void onStop() {
		toast.cancel();
		super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Only a successful picker result with request code 1001 is relayed. A null path list,
			// which the picker sends when none of the selected stickers loaded, shows the network
			// toast instead.
			if (resultCode == RESULT_OK) {
				if (requestCode == 1001) {
					ArrayList<String> pathslist = data.getStringArrayListExtra("StickerpathList");
					if (pathslist != null) {

						Intent sendIntent = new Intent();
						sendIntent.putExtra("StickerpathList", pathslist);
						setResult(RESULT_OK, sendIntent);
						finish();
					} else {
						toast.show();
						finish();
					}
				}
			}
		} catch (Exception e) {
		}
	}
}
