/*
 * Re-arms the two daily reminder alarms, at 08:00 and 20:00 local time, each of which delivers the
 * reminder action to NotificationReminderReceiver. Each alarm is first cancelled with the same
 * request code and intent, then set to repeat every 24 hours from its next occurrence.
 */
package com.zallalio.horoscope.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.util.Calendar;

public class RebootReceiver extends BroadcastReceiver {

    static final String ACTION = "android.intent.action.BOOT_COMPLETED";
    private String ALARM_TRIGGER_RECEIVER = "com.zallalio.horoscope.action.ALARM_TRIGGER_RECEIVER";

    @Override
    public void onReceive(Context context, Intent intent) {

        Intent triggerMorning = new Intent(ALARM_TRIGGER_RECEIVER);
        triggerMorning.setClass(context, NotificationReminderReceiver.class);
        // Request code MORNING_REMINDER_INTENT_ID (21) keeps this PendingIntent distinct from the
        // night one, which wraps an equal intent; with the same code the second would overwrite
        // the first.
        PendingIntent pendingIntentMorning = PendingIntent.getBroadcast(context, SharedPreferencesStorage.MORNING_REMINDER_INTENT_ID, triggerMorning, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManagerMorning = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Cancelling the matching PendingIntent first drops any alarm left from an earlier
        // schedule before it is set again.
        alarmManagerMorning.cancel(pendingIntentMorning);
        Calendar timeForMorning = Calendar.getInstance();
        Calendar calendarMorning = Calendar.getInstance();
        timeForMorning.set(Calendar.HOUR_OF_DAY, 8);
        timeForMorning.set(Calendar.MINUTE, 00);
        timeForMorning.set(Calendar.SECOND, 00);
        // If 08:00 has already passed today, the first alarm moves to tomorrow. For example, at
        // 09:30 it fires at 08:00 the next day, while the night alarm still fires at 20:00 today.
        if (calendarMorning.after(timeForMorning)) {
            timeForMorning.add(Calendar.DATE, 1);
        }
        // RTC_WAKEUP wakes the device at wall-clock time; the interval 1000 * 60 * 60 * 24 is
        // 86,400,000 ms, one day.
        alarmManagerMorning.setRepeating(AlarmManager.RTC_WAKEUP, timeForMorning.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntentMorning);

        Intent triggerNight = new Intent(ALARM_TRIGGER_RECEIVER);
        triggerNight.setClass(context, NotificationReminderReceiver.class);
        PendingIntent pendingIntentNight = PendingIntent.getBroadcast(context, SharedPreferencesStorage.NIGHT_REMINDER_INTENT_ID, triggerNight, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManagerNight = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManagerNight.cancel(pendingIntentNight);
        Calendar timeForNight = Calendar.getInstance();
        Calendar calendarNight = Calendar.getInstance();
        timeForNight.set(Calendar.HOUR_OF_DAY, 20);
        timeForNight.set(Calendar.MINUTE, 00);
        timeForNight.set(Calendar.SECOND, 00);
        if (calendarNight.after(timeForNight)) {
            timeForNight.add(Calendar.DATE, 1);
        }
        alarmManagerNight.setRepeating(AlarmManager.RTC_WAKEUP, timeForNight.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntentNight);
    }
}
