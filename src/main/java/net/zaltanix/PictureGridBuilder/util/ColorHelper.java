/*
 * Static helpers over the app's default SharedPreferences; each call fetches the preferences anew
 * and writes with commit(), so a read that follows sees the new value.
 */
package net.zaltanix.PictureGridBuilder.util;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

/**
 * Colours kept in the default preferences: the brush colour under "color_1" (the key the freehand
 * colour picker writes), the text-art text colour under "color_2" (the key TextArtActivity_New
 * reads), the text shadow colour and the chosen font.
 */
public class ColorHelper {

    public static int getSavedColor(Context context) {
        // White until a brush colour has been saved once.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_1", Color.WHITE);
    }

    public static void saveColor(Context context, int color) {
        // commit blocks the calling thread until the write has been stored.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("color_1", color).commit();
    }

    public static int getTextColor(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("color_2", Color.WHITE);
    }

    public static void saveTextColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("color_2", color).commit();
    }

    public static int getShadowColor(Context context) {
        // The shadow colour defaults to green rather than white.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("shadow_color", Color.GREEN);
    }

    public static void saveShadowColor(Context context, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("shadow_color", color).commit();
    }

    public static int getFontIndex(Context context) {
        // Index 0 when none is stored; there is no setter here, so the value is written elsewhere.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("font_index", 0);
    }
}
