/*
 * Scales and centres every shared outline path in place with one matrix, so the outlines keep
 * their shape and sit where the frame bitmap is drawn.
 */
package com.km.common;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;

/**
 * Brings the loaded block outlines (PathStore.paths, in a base size such as 480x600) to the size
 * of the view they are drawn in: scaled evenly to fit and centred, the way the views fit the
 * frame bitmap (objects.StickerView.onDraw, toBitmapPoint).
 */
public class DataHelper {

	public DataHelper(Context context) {
	}

	public void setDimensions(int viewWidth, int viewHeight, float baseWidth, float baseHeight) {
		// Example: a 960x900 view with a 480x600 base gives scale min(2, 1.5) = 1.5, so the
		// outlines become 720x900.
		float scale = Math.min(viewWidth / baseWidth, viewHeight / baseHeight);
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		// The leftover space is split evenly: (960 - 720) / 2 = 120 across and 0 down. The paths
		// change in place, so a second call scales outlines that are already scaled.
		matrix.postTranslate((viewWidth - baseWidth * scale) / 2f, (viewHeight - baseHeight * scale) / 2f);
		for (Path path : PathStore.paths) {
			path.transform(matrix);
		}
	}
}
