/*
 * Robolectric tests of the daily reminder receivers. RebootReceiver is checked through the public
 * helper assertDailyReminders, which other tests can also call. That helper reads the alarms
 * scheduled on the shadow AlarmManager and checks their interval, time of day, action, target
 * receiver and request code. NotificationReminderReceiver is checked step by step on stored
 * preferences. With the time a user last opened the app set to now, it posts nothing. With that
 * time two days back and notifications switched off, it still posts nothing. With notifications
 * switched on as well, it posts a notification whose expanded view shows the stored sign name and
 * which opens MainActivity.
 */
package com.zallalio.horoscope.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.zallalio.horoscope.R;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

@RunWith(RobolectricTestRunner.class)
public class ReminderReceiversTest {

    /**
     * The action each reminder alarm carries and the one the tests send to the receiver.
     */
    private static final String ALARM_ACTION = "com.zallalio.horoscope.action.ALARM_TRIGGER_RECEIVER";
    private final Context context = RuntimeEnvironment.getApplication();

    /** Checks the two daily alarms that MainActivity and RebootReceiver set: 08:00 (code 21) and 20:00 (code 22). */
    public static void assertDailyReminders(Context context) {
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        int[] hours = new int[2];
        for (int i = 0; i < 2; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(i);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            // Each trigger must lie in the future, so an hour already passed today has to move to
            // the next day.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            hours[i] = at.get(Calendar.HOUR_OF_DAY);
            // Only the hour may vary, so both alarms fire on the full hour.
            assertEquals(0, at.get(Calendar.MINUTE));
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(ALARM_ACTION, intent.getAction());
            assertEquals(NotificationReminderReceiver.class.getName(), intent.getComponent().getClassName());
            assertEquals(hours[i] == 8 ? 21 : 22, shadowOf(alarm.operation).getRequestCode());
        }
        // 8 + 20 = 28 lets the check pass whatever order the alarms are listed in.
        assertEquals(28, hours[0] + hours[1]);
    }

    @Test
    public void bootSetsTheMorningAndNightAlarms() {
        new RebootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertDailyReminders(context);
    }

    private Notification remind() {
        new NotificationReminderReceiver().onReceive(context, new Intent(ALARM_ACTION));
        // Looks the notification up under id 5991, so a null result means the receiver posted
        // nothing.
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(5991);
    }

    @Test
    public void reminderPostsOnlyWhenLastOpenedBeforeTodayAndSwitchedOn() {
        // This stored name later shows as the suffix after the app name in the title.
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_NAME, "Leo");

        // "Today" as the Android framework sees it on this host.
        long now = ShadowSystem.currentTimeMillis();
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME, String.valueOf(now));
        // Opened today, so no reminder is due.
        assertNull(remind());

        // Two full days back lies before today at any hour, so only the switch below decides the
        // result.
        SharedPreferencesStorage.setStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME, String.valueOf(now - 2 * AlarmManager.INTERVAL_DAY));
        SharedPreferencesStorage.setBooleanValue(context, SharedPreferencesStorage.IS_ON_NOTIFICATION, false);
        assertNull(remind());

        // Both conditions now hold, so a notification is expected.
        SharedPreferencesStorage.setBooleanValue(context, SharedPreferencesStorage.IS_ON_NOTIFICATION, true);
        Notification notification = remind();
        assertNotNull(notification);
        // The expanded RemoteViews are inflated into real views so the title text can be read.
        View big = notification.bigContentView.apply(context, null);
        assertEquals(context.getString(R.string.app_name) + " - Leo", ((TextView) big.findViewById(R.id.app_name)).getText().toString());
        assertEquals("com.zallalio.horoscope.activity.MainActivity",
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
