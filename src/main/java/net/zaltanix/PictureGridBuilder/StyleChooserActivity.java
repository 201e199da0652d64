/*
 * Shows a grid of frame thumbnails picked by the incoming "type" extra and starts the matching
 * editor when one is tapped. onCreate maps the type to one of five boolean flags and to a
 * FrameImageAdapter over a thumbnail array. onItemClick checks the same flags in the same order to
 * choose the frames array and the target activity for the tapped position. A banner AdView loads
 * on creation and is paused, resumed and destroyed along with the activity, and an AdManager ad is
 * shown on creation and on Back when one is available.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dexati.adclient.AdManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import net.zaltanix.PictureGridBuilder.adapter.FrameImageAdapter;
import net.zaltanix.PictureGridBuilder.freegrids.FreeGridsActivity;
import net.zaltanix.PictureGridBuilder.config.FrameResources;
import net.zaltanix.PictureGridBuilder.path.StickerActivityPath;
import net.zaltanix.PictureGridBuilder.pipblur.PIPBlurActivity;

public class StyleChooserActivity extends Activity implements AdapterView.OnItemClickListener
{
	/**
	 * onCreate sets at most one of these five flags from the type extra, and onItemClick branches
	 * on them instead of reading gridType again.
	 */
	private boolean			isRegularGrid;

	private boolean			isIrregularGrid;

	private boolean			isPipBlur;

	private boolean			isShapes;

	private boolean			isFreeGrids;

	GridView				gridView;

	FrameImageAdapter		adapter;

	int						frameLayoutRes	= R.raw.gridtemplate_two_photo_1;

	private int				gridType;

	AdView adView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.typeselector1);

		adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
	    // A missing extra gives 101, which is what StartScreen's launch, sent without any type,
	    // gets.
	    gridType = getIntent().getIntExtra("type", 101);

		gridView = (GridView) findViewById(R.id.gridView_frames);

		if (gridType == 101)
		{
			isRegularGrid = true;

			adapter = new FrameImageAdapter(this, FrameResources.REGULAR_GRID_THUMBS, 7, R.layout.layoutframe);
		}
		else if (gridType == 102)
		{
			isIrregularGrid = true;

			adapter = new FrameImageAdapter(this, FrameResources.IRREGULAR_GRID_THUMBS, 7, R.layout.layoutframe);
		}
		else if (gridType == 103)
		{
			isShapes = true;

			adapter = new FrameImageAdapter(this, FrameResources.SHAPE_THUMBS, 7, R.layout.layoutframe);
		}
		else if (gridType == 105)
		{
		    isFreeGrids = true;
		    
		    // Free grids and picture-in-picture use their frame arrays as thumbnails too and
		    // switch the grid to three columns; the other types keep the layout's column count.
		    adapter = new FrameImageAdapter(this, FrameResources.FREE_GRIDS, 5, R.layout.row_item_free_grids);
		    gridView.setNumColumns(3);
		}
		else if (gridType == 106)
		{
		    isPipBlur = true;
		    
		    adapter = new FrameImageAdapter(this, FrameResources.PIP_BLUR_FRAMES, 5, R.layout.layoutframe);
		    gridView.setNumColumns(3);
		}

		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
		if(AdManager.isAdAvailable(getApplication()))
        	AdManager.showAd();
	}

	@Override
	protected void onDestroy()
	{
		if(adView != null)
			adView.destroy();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	    // position comes from the adapter built over the thumbnail array, so each thumbnail array
	    // must keep the same order and length as the frames array indexed here. For example,
	    // tapping the third regular thumbnail (position 2) sends REGULAR_GRID_FRAMES[2].
	    Intent intent = new Intent();

		if (isRegularGrid)
		{
		    // Regular grids go to StickerActivity without a type extra; every other branch also
		    // passes its type code to the editor it targets.
		    intent.putExtra("frame", FrameResources.REGULAR_GRID_FRAMES[position]);
		    intent.setClass(this, StickerActivity.class);
		}
		else if (isIrregularGrid)
		{
		    intent.putExtra("frame", FrameResources.IRREGULAR_GRID_FRAMES[position]);
		    intent.putExtra("type", 102);
		    intent.setClass(this, StickerActivityPath.class);
		}
		else if (isShapes)
		{
		    intent.putExtra("frame", FrameResources.SHAPE_FRAMES[position]);
		    intent.putExtra("type", 103);
		    intent.setClass(this, StickerActivityPath.class);
		}
		else if (isFreeGrids)
		{
		    intent.putExtra("frame", FrameResources.FREE_GRIDS[position]);
		    intent.putExtra("type", 105);
		    intent.setClass(this, FreeGridsActivity.class);
		}
		else if (isPipBlur)
		{
		    intent.putExtra("frame", FrameResources.PIP_BLUR_FRAMES[position]);
		    intent.putExtra("type", 106);
		    intent.setClass(this, PIPBlurActivity.class);
		}

	    startActivity(intent);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// Same Back handling as StartScreen: when an ad is available it is shown, the activity
		// finishes and the key is consumed.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(AdManager.isAdAvailable(getApplication()))
	    	{
				AdManager.showAd(); 
	    		finish();
	    		return true;
	    	}
		}
		
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// The banner pauses along with the activity, and onResume resumes it after super.onResume.
		if (adView != null) {
			adView.pause();
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (adView != null) {
			adView.resume();
		}		
	}
}
