/*
 * Entry screen that shows an AdManager ad, if one is available, both on creation and when Back is
 * pressed, and has a single handler that opens StyleChooserActivity.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.dexati.adclient.AdManager;

public class StartScreen extends Activity 
{
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start);
    	if(AdManager.isAdAvailable(getApplication()))
        	AdManager.showAd();
    }
    
    /**
     * No type extra is set, so the chooser falls back to 101, regular grids; finishing here drops
     * this screen from the back stack.
     */
    public void onGridCollages(View v)
    {
    	Intent intent = new Intent().setClass(this, StyleChooserActivity.class);
    	startActivity(intent);
    	StartScreen.this.finish();
    }
    
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// If an ad is available, Back shows it, finishes the screen and returns true to consume
		// the key; otherwise the default Back handling runs.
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
}
