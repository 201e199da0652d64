/*
 * Static, synchronized cache from asset font name to Typeface, so repeated lookups of one font
 * reuse the same object across threads.
 */
package net.zaltanix.PictureGridBuilder.freeform.items;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

/**
 * Typefaces from the app's assets, loaded once per name; no name or a missing file gives the
 * default face.
 */
class FontLoader {
	private static final HashMap<String, Typeface> cache = new HashMap<String, Typeface>();

	static synchronized Typeface getTypeface(Context context, String fontName) {
		if (fontName == null) {
			return Typeface.DEFAULT;
		}
		Typeface face = cache.get(fontName);
		if (face == null) {
			try {
				face = Typeface.createFromAsset(context.getAssets(), fontName);
			} catch (RuntimeException e) {
				face = Typeface.DEFAULT;
			}
			// A failed load is cached as DEFAULT too, so a missing file is only tried once.
			cache.put(fontName, face);
		}
		return face;
	}
}
