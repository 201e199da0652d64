/*
 * Handles the cancel button of the text colour picker by doing nothing, so pickedColor and the
 * preview keep their current values.
 */
package net.zaltanix.PictureGridBuilder;

import android.content.DialogInterface;

class ForegroundPickCancelListener implements android.content.DialogInterface.OnClickListener {
	final TextArtActivity_New activity;
    ForegroundPickCancelListener(TextArtActivity_New activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
    }
}
