package net.zaltanix.PictureGridBuilder.autocollageservice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.zaltanix.PictureGridBuilder.autocollageservice.AutoCollageGeneratorService;

/**
 * This BroadcastReceiver gets fired when the alarm is triggered.
 */
public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Only starts the service, so the collage work is done in AutoCollageGeneratorService rather
     * than in the receiver.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("AlarmReceiver", "Receiver Started.");

        // We fire an intent and start the service
        // which will generate the collage image.
        Intent i = new Intent(context, AutoCollageGeneratorService.class);
        context.startService(i);
    }
}
