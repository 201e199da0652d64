package net.zaltanix.PictureGridBuilder.photoeffects;

import android.graphics.Bitmap;

/**
 * Shared slot for the one bitmap being edited; EffectTask reads it and replaces it.
 */
public class EffectBitmapHolder {
	public static Bitmap image;
}
