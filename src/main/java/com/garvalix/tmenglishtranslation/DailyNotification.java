/*
 * Settings screen for a daily reminder: the user picks a time and turns the reminder on or off.
 * Values live in the "QuranInEnglish" preferences under "hour", "minutes" and "notification" ("ON"
 * or "OFF"), with defaults of 6:00 and ON. The time picker changes only the in-memory hour and
 * minute and the label. The save button stores them and, when the flag is ON, asks
 * NotificationHelper to schedule the repeating alarm, then closes the screen. The switch flips the
 * stored flag and cancels the alarm when turning it off.
 */
package com.garvalix.tmenglishtranslation;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import java.util.Calendar;

public class DailyNotification extends AppCompatActivity {
     /**
      * Hour and minute chosen in the picker, held until save. They start from the stored values so
      * saving untouched keeps the old time.
      */
     int timePickerMinute;
    int timePickerhour;
    AlarmManager alarmManager;
    Button timepickbtn;

    Calendar mcurrentTime;
    TextView timedisplay;
    Button savebtn;
    SwitchCompat switcher;
    Long time, currenttime;
    TimePicker timepicking;
    public String prefsName = "QuranApp";
    SharedPreferences preferences;

    SharedPreferences.Editor editor;
    /**
     * notification mirrors the stored "ON"/"OFF" flag. The switch listener refreshes it and the
     * save button checks it.
     */
    String savedtitle, savedmessage, notification;
    int savedhour, savedminutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_notification);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Daily Notification");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        switcher = findViewById(R.id.switcher);
        timedisplay = findViewById(R.id.timedisplay);
        timepicking = findViewById(R.id.timepicking);
        savebtn = findViewById(R.id.savebtn);
        preferences = getSharedPreferences("QuranInEnglish", Context.MODE_PRIVATE);
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        // Calendar updated by the picker listeners; scheduleAlarm reads its hour and minute as the
        // dialog's starting time.
        mcurrentTime = Calendar.getInstance();
        notification = preferences.getString("notification","ON");

        savedhour = preferences.getInt("hour", 6);
        savedminutes = preferences.getInt("minutes", 00);
        timePickerhour = savedhour;
        timePickerMinute = savedminutes;

        // Minutes 0 to 9 get a leading zero, for example hour 6 and minute 5 show "6 : 05". Hours
        // are not padded, so 7:30 shows "7 : 30".
        if ( savedminutes<= 9)
        {
            timedisplay.setText(savedhour+" : 0"+savedminutes);
        } else {
            timedisplay.setText(savedhour+" : "+savedminutes);
        }

        // A stored value other than "ON" or "OFF" leaves the switch in its layout default state.
        if (notification.equals("OFF"))
        {
            switcher.setChecked(false);
        }
        else if (notification.equals("ON")) {
            switcher.setChecked(true);
        }


        savebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor = preferences.edit();
                editor.putInt("hour", timePickerhour);
                editor.putInt("minutes", timePickerMinute);
                editor.apply();
                editor.commit();
                // apply updates the in-memory preferences at once, so these reads return the
                // values just written. They are passed on as strings, for example "6" and "5".
                savedhour = preferences.getInt("hour", 6);
                savedminutes = preferences.getInt("minutes", 0);

                // When the flag is OFF the time is still saved, but no alarm is set. Turning the
                // switch on does not schedule anything itself; the alarm is set here on the next
                // save.
                if (notification.equals("ON")) {
                    NotificationHelper.scheduleRepeatingRTCNotification(getApplicationContext(), String.valueOf(savedhour), String.valueOf(savedminutes));
                }
                Toast.makeText(DailyNotification.this, "Saved", Toast.LENGTH_SHORT).show();
                // Closes the screen the same way the Back key would.
                DailyNotification.super.onBackPressed();



            }
        });

        // Only updates memory and the label; nothing is stored until the save button is pressed.
        timepicking.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                mcurrentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mcurrentTime.set(Calendar.MINUTE, minute);
                timePickerhour = hourOfDay;
                timePickerMinute = minute;
                if ( timePickerMinute<= 9)
                {
                    timedisplay.setText(timePickerhour+" : 0"+timePickerMinute);
                } else {
                    timedisplay.setText(timePickerhour+" : "+timePickerMinute);
                }



            }
        });

        switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state comes from the stored flag rather than the switch's own toggle,
                // and setChecked then forces the switch to match. For example, a stored "OFF"
                // becomes "ON" with the switch checked.
                notification = preferences.getString("notification","ON");
                if (notification.equals("OFF")) {
                    switcher.setChecked(true);
                    editor = preferences.edit();
                    editor.putString("notification", "ON");
                    editor.apply();
                    editor.commit();

                } else if (notification.equals("ON")) {
                    // Cancels via NotificationHelper before storing "OFF", so no reminder fires
                    // once the switch shows off.
                    NotificationHelper.cancelAlarmRTC(getApplicationContext());
                    switcher.setChecked(false);
                    editor = preferences.edit();
                    editor.putString("notification", "OFF");
                    editor.apply();
                    editor.commit();

                }
                // Re-reading keeps the field in step with storage for the save button's check.
                notification = preferences.getString("notification","ON");
            }

        });

    }


    /**
     * Opens a 12-hour TimePickerDialog (the final false) starting at mcurrentTime's hour and
     * minute. The chosen time is stored right away and shown in the label, but no alarm is
     * scheduled here.
     */
    public void scheduleAlarm() {
        int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
        int minute = mcurrentTime.get(Calendar.MINUTE);
        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                String minutes = String.valueOf(minute);
                int minutelength = minutes.length();

                mcurrentTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
                mcurrentTime.set(Calendar.MINUTE, minute);
                editor = preferences.edit();
                editor.putInt("hour", hourOfDay);
                editor.putInt("minutes", minute);
                editor.apply();
                editor.commit();
                savedhour = preferences.getInt("hour", 6);
                savedminutes = preferences.getInt("minutes", 00);

                if ( savedminutes<= 9)
                {
                    timedisplay.setText(savedhour + " : 0" + savedminutes);
                } else {
                    timedisplay.setText(savedhour + " : " + savedminutes);
                }
            }
        }, hour, minute, false);
        dialog.setTitle("Select Time");
        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle presses on the action bar items
        switch (item.getItemId()) {
            // The home item is the up arrow enabled in onCreate; it is handled as a back press.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
