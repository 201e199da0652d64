/*
 * Handles the cancel button of the shadow colour picker by doing nothing, so shadowColor and the
 * preview stay unchanged.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

class ShadowPickCancelListener implements android.content.DialogInterface.OnClickListener {
    final TextArtActivity_New activity;

    ShadowPickCancelListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
