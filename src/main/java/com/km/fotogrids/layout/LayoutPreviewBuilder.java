/*
 * Clears the given LinearLayout and fills it with one square ImageView per drawable, sized from
 * texture_view_size with 5 px margins. Each image's id is its array position, and ClickForwarder
 * passes that position to the ItemClickListener when the image is tapped.
 */
package com.km.fotogrids.layout;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import net.zaltanix.PictureGridBuilder.R;

public class LayoutPreviewBuilder {

	public static ArrayList views = new ArrayList();

	public static void populateLayout(Context context, LinearLayout layout,
			ItemClickListener onTap, int [] drawables) {
		int width = (int) context.getResources().getDimension(
				R.dimen.texture_view_size);

		if (layout != null) {
			layout.removeAllViewsInLayout();
		}
		
		for (int i = 0; i < drawables.length; i++) {

			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					width, width);
			param.setMargins(5, 5, 5, 5);
			ImageView image = new ImageView(context);
			image.setLayoutParams(param);
			
			image.setImageResource(drawables[i]);
			image.setId(i);
			image.setOnClickListener(new ClickForwarder(onTap, image));
			layout.addView(image);
			
		}
	}


}
