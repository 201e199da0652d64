/*
 * Static helpers for text fonts. getFontMap scans the system font directory for TrueType and
 * OpenType files, and getTypeface turns either such a file path or an asset-relative path into a
 * Typeface.
 */
package net.zaltanix.PictureGridBuilder.objects;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;
import java.util.HashMap;

/**
 * The fonts a text can use: the device's own font files, and loading a typeface from an asset
 * path or a file path.
 */
public class FontRegistry {
    private static final String SYSTEM_FONTS = "/system/fonts";

    /** A new map from font name (the file name without extension) to the font file's path. */
    public static HashMap<String, String> getFontMap() {
        HashMap<String, String> fonts = new HashMap<String, String>();
        // listFiles gives null when the directory is missing or unreadable, and the map then stays
        // empty.
        File[] files = new File(SYSTEM_FONTS).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                String lower = name.toLowerCase();
                if (lower.endsWith(".ttf") || lower.endsWith(".otf")) {
                    // Both extensions are four characters long, so cutting four strips them:
                    // "Roboto-Regular.ttf" becomes "Roboto-Regular". A .ttf and an .otf with the
                    // same base name share one key, and the later one listed wins.
                    fonts.put(name.substring(0, name.length() - 4), f.getAbsolutePath());
                }
            }
        }
        return fonts;
    }

    /** A path starting with '/' is a file, any other an asset. Null when it cannot be loaded. */
    public static Typeface getTypeface(Context context, String path) {
        try {
            // Any failure raised as a RuntimeException, including a null path, gives null, so
            // callers must handle a missing typeface.
            return path.startsWith("/") ? Typeface.createFromFile(path)
                    : Typeface.createFromAsset(context.getAssets(), path);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
