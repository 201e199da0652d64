/*
 * Shows the help screen; the activity only inflates its layout and has no logic of its own.
 */
package net.zaltanix.PictureGridBuilder;

import android.app.Activity;
import android.os.Bundle;

/**
 * Explains the regular grid editor; opened from its help button.
 */
public class HelpActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
	}
}
