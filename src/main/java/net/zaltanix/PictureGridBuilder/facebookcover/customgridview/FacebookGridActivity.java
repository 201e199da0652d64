/*
 * Shows a grid of nine cover-layout drawables with a banner ad. The activity hands the id array to
 * GridImageAdapter, which builds each cell and opens the gallery picker when a cell is tapped. It
 * also forwards pause, resume and destroy to the ad view.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.customgridview;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;

import net.zaltanix.PictureGridBuilder.R;

public class FacebookGridActivity extends Activity
{

	private GridView gridView;
	private GridImageAdapter adapter;


	/**
	 * Drawable ids in display order; the adapter's count and cell positions index straight into
	 * this array.
	 */
	private int[] drawableIds;
	
	
	
	 com.google.android.gms.ads.AdView adView =null;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		drawableIds=new int[] 
		{ 
		R.drawable.btn_facecover_grid_17,
		R.drawable.btn_facecover_grid_18,
		R.drawable.btn_facecover_grid_19,
		R.drawable.btn_facecover_grid_20,
		R.drawable.btn_facecover_grid_21,
		R.drawable.btn_facecover_grid_22,
		R.drawable.btn_facecover_grid_23,
		R.drawable.btn_facecover_grid_24,
		R.drawable.btn_facecover_grid_25
		
		};
		
		
		// Must come before the findViewById calls below, which look up views in this layout.
		setContentView(R.layout.facebook_grid_activity);
		
		/* add ad start*/
		
		adView = (com.google.android.gms.ads.AdView) this.findViewById(R.id.adView);

	      // Initiate a generic request to load it with an ad
	    			AdRequest adRequest = new AdRequest.Builder().build();
	    			adView.loadAd(adRequest);
	    			
	    /* add ad end */
		

		gridView =  (GridView) findViewById(R.id.gridView1);
		
		adapter = new GridImageAdapter(this, drawableIds);

		gridView.setAdapter(adapter);

	}

	 @Override
	    protected void onDestroy() {
			// Destroy the AdView.

		 
		 if(adView!=null)
		 {
			 // Release the ad before the activity is torn down by super.onDestroy.
			 adView.destroy();
		 }
	      super.onDestroy();
	    }

	    @Override
	    protected void onPause() {
	      super.onPause();

		 if(adView!=null)
		 {
			 adView.pause();
		 }
	    }

	    @Override
	    protected void onResume() {
	      super.onResume();

	      
	      if(adView!=null)
			 {
			 adView.resume();
		 }   
	    }
}
