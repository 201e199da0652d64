/*
 * Stores the chosen style icon's resource id in the default shared preferences and reads it back,
 * returning 0 if it was never saved.
 */
package com.km.drawonphotolib.brushstyles;

import android.content.Context;
import android.preference.PreferenceManager;

/** The selected style icon (its selected-image resource), kept across panels. */
public class BrushStylePrefs {
    private static final String KEY = "brush_style_icon";

    public static int getSelectedStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY, 0);
    }

    static void saveSelectedStyle(Context context, int iconResId) {
        // commit writes synchronously before returning.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(KEY, iconResId).commit();
    }
}
