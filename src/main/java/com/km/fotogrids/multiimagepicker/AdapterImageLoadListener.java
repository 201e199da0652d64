package com.km.fotogrids.multiimagepicker;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Created once per bound image. Its a(...) only forwards to the superclass.
 */
class AdapterImageLoadListener extends com.a.a.b.f.c {
	final SelectedImageAdapter adapter;

	AdapterImageLoadListener(SelectedImageAdapter adapter) {
		this.adapter = adapter;
	}

	public void a(String arg0, View arg1, Bitmap arg2) {
		super.a(arg0, arg1, arg2);

	}
}
