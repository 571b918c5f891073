/*
 * Turns a received broadcast into a notification that opens MainActivity when tapped. onReceive
 * builds the tap PendingIntent, then picks a builder by platform: on Android 8.0 and later it
 * first registers the "myChannelId" channel and uses the channel-bound builder, otherwise the
 * builder without a channel. Both builders set the same icon, title, text, default notification
 * sound and auto-cancel. The notification is posted under NotificationHelper.ALARM_TYPE_RTC, so a
 * later alarm replaces the earlier notification instead of adding a second one.
 */
package com.garvalix.tmenglishtranslation;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class AlarmReciever extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so tapping
        // returns to the main screen rather than stacking another copy on top.
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // ALARM_TYPE_RTC doubles as the request code here; with FLAG_UPDATE_CURRENT a repeat alarm
        // reuses the matching PendingIntent and refreshes its extras instead of creating a new
        // one.
        final PendingIntent pendingIntent = PendingIntent.getActivity(context, NotificationHelper.ALARM_TYPE_RTC, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O)
        {
            // Re-creating a channel with an ID that already exists does not add a duplicate, so
            // running this on every alarm is harmless. The ID must match the one in
            // buildLocalNotificationOreo, or the notification has no valid channel on 8.0 and
            // later.
            NotificationChannel notificationChannel = new NotificationChannel("myChannelId","My Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationChannel.setDescription("Reminders");
            NotificationManager nm = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(notificationChannel);
            Notification notification = buildLocalNotificationOreo(context,pendingIntent).build();
            NotificationManager n = NotificationHelper.getNotificationManager(context);
            n.notify(NotificationHelper.ALARM_TYPE_RTC, notification);
        } else {
            Notification notification = buildLocalNotification(context,pendingIntent).build();
            NotificationManager n = NotificationHelper.getNotificationManager(context);
            n.notify(NotificationHelper.ALARM_TYPE_RTC, notification);
        }

    }
    /**
     * Channel-less builder for releases before Android 8.0. Passing false to setFullScreenIntent
     * reuses the tap intent as the full-screen intent without marking the notification high
     * priority.
     */
    public NotificationCompat.Builder buildLocalNotification(Context context, PendingIntent contentIntent)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentIntent(contentIntent).setFullScreenIntent(contentIntent,false)

                .setSmallIcon(R.drawable.ic_surah).setContentTitle("Listen Quran Online")
                .setContentText("Listen Quran Online")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);
        return builder;
    }
    /**
     * Same content as buildLocalNotification but tied to "myChannelId". On 8.0 and later the
     * channel's importance, not setPriority, decides how intrusive the notification is.
     */
    public NotificationCompat.Builder buildLocalNotificationOreo(Context context, PendingIntent contentIntent)
    {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,"myChannelId")
                .setContentIntent(contentIntent).setFullScreenIntent(contentIntent,false)
                .setSmallIcon(R.drawable.ic_surah).setContentTitle("Listen Quran Online")
                .setContentText("Listen Quran Online")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setAutoCancel(true);


        return builder;
    }
}
