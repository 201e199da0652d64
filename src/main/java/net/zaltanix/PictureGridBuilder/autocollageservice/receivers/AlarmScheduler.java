package net.zaltanix.PictureGridBuilder.autocollageservice.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import net.zaltanix.PictureGridBuilder.autocollageservice.SharedPrefsHelper;

/**
 * Sets up the single repeating 7pm alarm that fires AlarmReceiver.
 */
public class AlarmScheduler {

    public static void schedule(Context context) {
        Calendar calendarAlarm = Calendar.getInstance();

        // If it is already 7pm or later and the last notification is recent, start tomorrow;
        // otherwise the alarm time lies in the past and fires right away.
        if (calendarAlarm.get(Calendar.HOUR_OF_DAY) >= 19 && !SharedPrefsHelper.isOlderThanSixDays(SharedPrefsHelper.getLastNotificationTime(context))) {
            // Calendar is lenient by default, so adding a day on the last day of the year rolls
            // over to January 1.
            calendarAlarm.set(Calendar.DAY_OF_YEAR, calendarAlarm.get(Calendar.DAY_OF_YEAR) + 1);
        }

        calendarAlarm.set(Calendar.HOUR_OF_DAY, 19); // 7pm
        calendarAlarm.set(Calendar.MINUTE, 00);

        // Create a PendingIntent to be triggered when the alarm goes off
        final PendingIntent pIntent = PendingIntent.getBroadcast(context, 0,
                new Intent(context, AlarmReceiver.class), PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the same PendingIntent first means rescheduling never leaves a second copy of
        // the daily alarm.
        alarmManager.cancel(pIntent);
        // Setting the alarm to run daily.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarAlarm.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
    }
}
