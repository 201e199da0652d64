/*
 * Decodes a collage image file off the main thread and posts it as an expanded picture
 * notification; tapping it opens GridViewImageThumbnails with the collage path as an extra. The
 * path comes from the first execute argument: doInBackground stores it in collagePath and decodes
 * it. onPostExecute then runs on the main thread and reads that field and the decoded bitmap,
 * which is null when decoding fails. Both API branches post with id 1, so each new notification
 * replaces the previous one.
 */
package net.zaltanix.PictureGridBuilder.autocollageservice.notification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.app.TaskStackBuilder;

import net.zaltanix.PictureGridBuilder.R;
import net.zaltanix.PictureGridBuilder.autocollageservice.GridViewImageThumbnails;

public class CollageNotificationTask extends AsyncTask<String, Void, Bitmap> {

    private Context context;
    private String title;
    private String text;
    /**
     * Set only in doInBackground from params[0], then read by onPostExecute for the click intents.
     */
    private String collagePath;

    public CollageNotificationTask(Context context, String title, String text, String collagePath) {
        this.context = context;
        this.title = title;
        this.text = text;
    }

    /**
     * Returns ic_launch on API 21 and above and ic_launcher below; it is used as the small icon.
     */
    private int getNotificationIcon() {
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_launch : R.drawable.ic_launcher;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // execute must be given at least one path, otherwise params[0] throws
        // ArrayIndexOutOfBoundsException.
        collagePath = params[0];
        // Fetch the bitmap
        Bitmap imgBitmap = BitmapFactory.decodeFile(params[0]);
        if (imgBitmap == null) {
            return null;
        }
        return imgBitmap;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onPostExecute(Bitmap imgBitmap) {
        super.onPostExecute(imgBitmap);

        // We setup a pending intent that should get fired when the user clicks on our notification
        Intent intent = new Intent(context, GridViewImageThumbnails.class);
        intent.putExtra("key", "value");
        intent.putExtra("collage_path", collagePath);
        // FLAG_ONE_SHOT lets this PendingIntent be sent once, and FLAG_IMMUTABLE stops its intent
        // from being changed when sent.
        PendingIntent pIntent = PendingIntent.getActivity(context, 100, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // This branch wraps a plain activity PendingIntent, while the other branch builds its
        // PendingIntent through a TaskStackBuilder stack.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Notification notification = new Notification.Builder(context)
                    .setContentIntent(pIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setSmallIcon(getNotificationIcon())
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setStyle(new Notification.BigPictureStyle().bigPicture(imgBitmap))
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, notification);
        } else {
            // Prepare intent which is triggered if the
            // notification is selected

            Notification.BigPictureStyle bigStyle = new Notification.BigPictureStyle();
            bigStyle.bigPicture(imgBitmap);

            // Build intent for notification content
            Intent viewIntent = new Intent(context, GridViewImageThumbnails.class);
            viewIntent.putExtra("key", "value");
            viewIntent.putExtra("collage_path", collagePath);
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
            stackBuilder.addNextIntent(viewIntent);
            // FLAG_UPDATE_CURRENT rewrites the extras of an existing matching PendingIntent, so
            // the newest collage_path is used.
            PendingIntent viewPendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            Notification notification = new Notification.Builder(context)
                    .setSmallIcon(getNotificationIcon())
                    .setAutoCancel(true)
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
                    .setContentIntent(viewPendingIntent)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setStyle(bigStyle)
                    .build();
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(1, notification);
        }
    }
}
