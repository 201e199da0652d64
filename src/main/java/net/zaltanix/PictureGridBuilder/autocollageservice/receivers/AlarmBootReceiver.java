/*
 * Re-registers the daily alarm through AlarmScheduler.schedule whenever any broadcast reaches this
 * receiver, ignoring the intent's contents.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmBootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set the alarm here.
        AlarmScheduler.schedule(context);
    }
}
