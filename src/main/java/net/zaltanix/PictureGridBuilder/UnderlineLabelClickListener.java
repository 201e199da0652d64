package net.zaltanix.PictureGridBuilder;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The hub's underlined bottom label: opens this app's own store page, as the hub's other links open theirs.
 */
public class UnderlineLabelClickListener implements View.OnClickListener {

	private final MainActivity activity;

	public UnderlineLabelClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The id comes from getPackageName at click time.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
		// NEW_TASK starts the store app in its own task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}
}
