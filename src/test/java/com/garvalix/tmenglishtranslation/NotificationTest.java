/*
 * Robolectric tests of the daily reminder. DailyNotification's time picker and save button
 * schedule a repeating alarm, its switch turns the reminder off, and the alarm's broadcast posts a
 * notification. Alarms are read from the shadow of the test application's AlarmManager. saveAt
 * builds a new screen on each call, so a switch state seen by a later screen has to come from what
 * an earlier screen stored.
 */
package com.garvalix.tmenglishtranslation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.TimePicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new test instance for each test, so these fields are read again for every
     * test.
     */
    ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Before
    public void setUp() throws IOException {
        App.reset();
    }

    /**
     * Sets the picker to a 24-hour time, taps save and returns the screen that did the saving.
     */
    static DailyNotification saveAt(int hour, int minute) {
        DailyNotification screen = Robolectric.buildActivity(DailyNotification.class).setup().get();
        TimePicker picker = screen.findViewById(R.id.timepicking);
        picker.setHour(hour);
        picker.setMinute(minute);
        screen.findViewById(R.id.savebtn).performClick();
        return screen;
    }

    @Test
    public void savedTimeSetsADailyAlarmWhoseNotificationOpensMain() throws PendingIntent.CanceledException {
        saveAt(7, 30);
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(1, scheduled.size());
        ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
        // The alarm repeats once a day.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // The alarm's PendingIntent is a broadcast aimed at AlarmReciever.
        assertEquals(AlarmReciever.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The trigger lies in the future and at most one day ahead: the next 07:30, today if that
        // time has not yet passed, otherwise tomorrow.
        long ahead = alarm.triggerAtTime - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= AlarmManager.INTERVAL_DAY);

        // Firing the operation delivers the broadcast as the alarm would. After settling there
        // must be exactly one notification, and tapping it opens MainActivity.
        alarm.operation.send();
        App.settle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(MainActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void switchingOffCancelsTheAlarmAndSavingThenSetsNone() {
        DailyNotification screen = saveAt(6, 0);
        assertEquals(1, alarms.getScheduledAlarms().size());
        // A new screen's switch click turns the reminder off and cancels the alarm saved at 6:00.
        screen = Robolectric.buildActivity(DailyNotification.class).setup().get();
        screen.findViewById(R.id.switcher).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Saving while switched off schedules nothing, so the off state outlives the screen that
        // set it.
        saveAt(8, 15);
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        screen = Robolectric.buildActivity(DailyNotification.class).setup().get();
        screen.findViewById(R.id.switcher).performClick();
        saveAt(8, 15);
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Off and on again in one screen, then save with the picker untouched. The alarm lands at
        // 8:15, so the new screen's picker showed the last saved time.
        screen = Robolectric.buildActivity(DailyNotification.class).setup().get();
        screen.findViewById(R.id.switcher).performClick();
        screen.findViewById(R.id.switcher).performClick();
        screen.findViewById(R.id.savebtn).performClick(); // on again, the picker left as it was
        assertEquals(1, alarms.getScheduledAlarms().size());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getScheduledAlarms().get(0).triggerAtTime);
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
    }

    @Test
    public void switchingOffCancelsTheAlarmSetBeforeTheAppRestarted() {
        // The alarm is created directly with the app's request code and an AlarmReciever intent,
        // as if it were left from before a restart. Turning the switch off must cancel it even
        // though no screen in this run scheduled it.
        PendingIntent earlier = PendingIntent.getBroadcast(app, NotificationHelper.ALARM_TYPE_RTC, new Intent(app, AlarmReciever.class), PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1000, AlarmManager.INTERVAL_DAY, earlier);
        DailyNotification screen = Robolectric.buildActivity(DailyNotification.class).setup().get();
        screen.findViewById(R.id.switcher).performClick();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }
}
