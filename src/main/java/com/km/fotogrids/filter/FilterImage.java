package com.km.fotogrids.filter;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The filter processor under the names the Facebook cover editor uses.
 */
public class FilterImage extends FilterImageProcessor {

	public FilterImage(Context context, int mode, int width, int height) {
		super(context, mode, width, height);
	}

	public void loadBitmap(Bitmap bitmap) {
		setSourceBitmap(bitmap);
	}

	public void process() {
		reset();
	}
}
