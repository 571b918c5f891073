package com.garvalix.tmenglishtranslation;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class NotificationHelper {
    /**
     * Request code of the alarm's PendingIntent. Scheduling and cancelling must use the same
     * value, which alarmIntent guarantees.
     */
    public static int ALARM_TYPE_RTC = 100;

    // Daily alarm at hour:min that wakes AlarmReciever, starting today or tomorrow if that time has passed
    public static void scheduleRepeatingRTCNotification(Context context, String hour, String min) {
        Calendar calendar = Calendar.getInstance();
        // Calendar is lenient by default, so "7", "30" gives 07:30:00.000 today, while an
        // out-of-range hour such as "25" rolls into the next day. Non-numeric text throws.
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        calendar.set(Calendar.MINUTE, Integer.parseInt(min));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time equal to now is also moved to tomorrow. For example, at 08:00 a request for
        // "7","30" first fires tomorrow at 07:30.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP wakes the device at wall-clock time, and the alarm then repeats every 24
        // hours.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, alarmIntent(context));
    }

    // The same PendingIntent as the one scheduled, so that it cancels the alarm even after the app was restarted
    public static void cancelAlarmRTC(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReciever.class);
        // FLAG_UPDATE_CURRENT reuses the matching PendingIntent, so rescheduling replaces the
        // earlier alarm instead of adding a second one.
        return PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public static NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
