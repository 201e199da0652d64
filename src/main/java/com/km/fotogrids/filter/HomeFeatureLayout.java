/*
 * Builds a horizontal strip of filter thumbnails, one cell per entry in names, and tracks which
 * cell is selected. Each button's id is its position, which a tap uses to find its cell, to pick
 * the bitmap it shows and to report the selection. Index 0 shows the source bitmap, and index i
 * shows the cached filter bitmap at i - 1. setOnItemLockedListener has to be called before
 * setupFeatures, because setupFeatures ends by reporting index 0 to the listener without a null
 * check.
 */
package com.km.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class HomeFeatureLayout extends HorizontalScrollView{

private  FilterImageProcessor processor;
private  Bitmap sourceBitmap;
private Context context;
private Bitmap placeholderBitmap;
private Point size;
/**
 * Starts at construction time, so taps within 500 ms of creating the view are ignored.
 */
private long last_time_clicked=System.currentTimeMillis();
private ArrayList names =null;
int selectedIndex=0;
FilterLockListener lockListener;

	public HomeFeatureLayout(Context context) {
		super(context);
	}

	public HomeFeatureLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeFeatureLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}

	
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	public void setupFeatures(Context context, FilterImageProcessor processor,final Bitmap image,
			Bitmap placeholder, ArrayList names, Point size, final FilterType [] filterlist){
		
		this.context=context;
		this.processor=processor;
		this.sourceBitmap=image;
		this.names=names;
		this.placeholderBitmap=placeholder;
		this.size=size;
		
		selectedIndex=0;
		removeAllViews();
		LinearLayout scrollView = new LinearLayout(getContext());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
		        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		scrollView.setLayoutParams(params);
		scrollView.setOrientation(LinearLayout.HORIZONTAL);
		addView(scrollView);
		// Each cell is a quarter of size.x wide and 0.57 of that tall; for example, size.x 1080
		// gives 270 by (int) 153.9 = 153.
		int w = size.x/4;
		
		// filterlist is indexed by the same i, so it needs at least names.size() entries.
		for(int i=0; i <names.size(); i++)
		{
			RelativeLayout layout2 = (RelativeLayout) View.inflate(getContext(),R.layout.layout_effect_item_filter, null);
			ViewGroup.LayoutParams params2 = new ViewGroup.LayoutParams(w,(int)(w*.57) );
			layout2.setLayoutParams(params2);
			TextView nameview=(TextView)layout2.findViewById(R.id.textView_cat_name);
			
			 // A name that is not a CharSequence fails the cast, and the label is left blank.
			 try{
				 nameview.setText((CharSequence) names.get(i));
			 }
			 catch(Exception ex)
			 {
				 
				 nameview.setText("");
			 }
			 ImageButton button=(ImageButton)layout2.findViewById(R.id.imageViewCategoryIcon);
			 ProgressBar progressBar = (ProgressBar)layout2.findViewById(R.id.progressBar1);
		 	 button.setId(i);
		 	 button.setOnClickListener(new OnClickListener() {
		 		 public void onClick(final View v)
					{
				 				// getChildAt(0) is the LinearLayout added above, and its children
				 				// are in the same order as the button ids. The old highlight is
				 				// cleared before the time check, so a tap that is ignored still
				 				// clears it.
				 				if( selectedIndex >=0 )
				 				{
				 					RelativeLayout layout2 = ((RelativeLayout)((ViewGroup)HomeFeatureLayout.this.getChildAt(0)).getChildAt(selectedIndex));
				 					layout2.setBackgroundColor(Color.TRANSPARENT);
				 					
				 				}
				 				
				 				// ignore taps that follow the previous one within 500 ms
				 				long current_time=System.currentTimeMillis();
				 				long diff=current_time-HomeFeatureLayout.this.last_time_clicked;
				 				// The time is stored even for ignored taps. With taps at 0, 400
				 				// and 800 ms, each gap is 400 ms, so every tap after the first is
				 				// dropped.
				 				HomeFeatureLayout.this.last_time_clicked=current_time;
				 				if (diff>=500) {
				 					selectedIndex=v.getId();
				 					 RelativeLayout layout2 = ((RelativeLayout)((ViewGroup)HomeFeatureLayout.this.getChildAt(0)).getChildAt(v.getId()));
				 					 layout2.setBackgroundColor(FilterGridLayout.FeatureSelectionColor); 
				 					 ImageView imageview=(ImageView)v;
				 					try {
				 						 Bitmap bmp = null;
 										 
				 						if(v.getId()==0) {
				 							bmp=sourceBitmap;
				 						}
				 						else {
				 							 // The id - 1 offset is there because index 0 is the
				 							 // unfiltered source and has no cache entry.
				 							 bmp = (Bitmap) FilterRegistry.cachedFilters.get(v.getId() - 1);
				 						}

				 						
				 						 // When nothing is cached, the button shows the launcher
				 						 // icon instead.
				 						 if(bmp==null) {
				 							bmp=placeholderBitmap;
				 							imageview.setImageResource(R.drawable.ic_launcher);
				 							imageview.invalidate();
				 							
				 						}
				 						 else
				 							imageview.setImageBitmap(bmp);
				 						 
				 						if(lockListener != null)lockListener.onFilterSelected(selectedIndex);
				 					} catch (Exception e) {
				 						e.printStackTrace();
				 						lockListener.onFilterSelected(selectedIndex);
				 					}	
				 					
				 				}
				 			
				 		}
		 	 });
		 	 // The button shows the source image at first; its filter type is stored in the tag,
		 	 // and the button and its progress bar go to loadPreview.
		 	 button.setImageBitmap(sourceBitmap);
		 	 button.setTag(filterlist[i]);
		 	 processor.loadPreview(filterlist[i], "", context, button,progressBar);
			 scrollView.addView(layout2);
		}
		// Rebuilding always resets the selection to the first cell and reports it.
		selectedIndex=0;
		lockListener.onFilterSelected(selectedIndex);
	}

	public void setOnItemLockedListener(FilterLockListener listener) {
		lockListener=listener;
	}

	

}
