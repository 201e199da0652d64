/*
 * Writes an error log tagged with the class's simple name, and skips it when the tag or the
 * message is null.
 */
package net.zaltanix.PictureGridBuilder.freeform.webimages;

import android.util.Log;

public class LogUtil {

    public static void logError(Class aClass, String s) {
        String tag = aClass.getSimpleName();
        if (tag != null && s != null) {
            Log.e(tag, s);
        }
    }
}
