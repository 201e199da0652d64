/*
 * Fills a LinearLayout with one square, clickable ImageView per drawable id, replacing its old
 * children. Taps report each icon's position through a ValueCallback.
 */
package net.zaltanix.PictureGridBuilder.facebookcover.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class ThumbnailBar {

	public static ArrayList items = new ArrayList();

	public static void populate(Context ctx, LinearLayout container,
			ValueCallback valueCallback, int[] icons) {


		// This is the side length in pixels from the dimension resource. Each margin is a fixed 5
		// px.
		int imageSize = (int) ctx.getResources().getDimension(R.dimen.texture_view_size);

		// Without a container there is nothing to fill.
		if (container == null)
			return;
		container.removeAllViewsInLayout();

		for (int i = 0; i < icons.length; i++) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
			layoutParams.setMargins(5, 5, 5, 5);
			ImageView imageView = new ImageView(ctx);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageResource(icons[i]);
			
			// The view id is the icon's index, which ThumbnailClickListener passes on as the
			// selected value.
			imageView.setId(i);
			imageView.setOnClickListener(new ThumbnailClickListener(valueCallback, imageView));
			container.addView(imageView);
		}
	}

}
