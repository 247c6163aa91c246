/*
 * Posts a reminder notification when an alarm broadcast with the reminder action arrives, but only
 * if reminders are on and the app was last opened on an earlier day. It reads the on/off flag, the
 * last open time and the horoscope name from SharedPreferencesStorage. It fills a custom expanded
 * view with the app name, horoscope name and current time, and on Android O and later it first
 * makes sure its channel exists. Tapping the notification opens MainActivity.
 */
package com.zallalio.horoscope.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.format.DateUtils;
import android.widget.RemoteViews;

import com.zallalio.horoscope.R;
import com.zallalio.horoscope.activity.MainActivity;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

public class NotificationReminderReceiver extends BroadcastReceiver {

    private NotificationManager notificationManager;
    /**
     * Fixed id, so a new reminder replaces any earlier one still showing.
     */
    private int notifyID = 5991;
    private String channelName = "DAILY";
    private String channelId = "com.zallalio.horoscope.CHANNEL";
    private String channelDescription = "com.zallalio.horoscope.CHANNEL_DESCRIPTION";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Must match the action RebootReceiver puts on its alarm intents; any other action is
        // ignored.
        if(intent.getAction().equalsIgnoreCase("com.zallalio.horoscope.action.ALARM_TRIGGER_RECEIVER")) {
            // When unset, this flag reads as true, so reminders stay on until they are turned off.
            if(SharedPreferencesStorage.getBooleanValue(context, SharedPreferencesStorage.IS_ON_NOTIFICATION)){
                // The last open time is a string of epoch milliseconds. When unset it reads as ""
                // and fails the length test, so nothing is posted; a time that falls today also
                // skips the reminder.
                if(SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME) != null &&
                        SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME).length() > 0 &&
                        !DateUtils.isToday(Long.parseLong(SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.LAST_APP_OPEN_TIME)))) {

                    RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_custom_layout);
                    // With no horoscope name stored, the header ends in " - ".
                    contentView.setTextViewText(R.id.app_name, context.getString(R.string.app_name) + " - " + SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.USER_HOROSCOPE_NAME));
                    contentView.setTextViewText(R.id.current_time, DateUtils.formatDateTime(context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME));

                    if (notificationManager == null) {
                        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    }

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
                        // The channel is created only when it is not yet registered, so later runs
                        // keep the first settings.
                        if (notificationChannel == null) {
                            int importance = NotificationManager.IMPORTANCE_HIGH;
                            notificationChannel = new NotificationChannel(channelId, channelName, importance);
                            notificationChannel.enableVibration(true);
                            notificationManager.createNotificationChannel(notificationChannel);
                        }
                    }

                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
                    notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    notificationBuilder.setLights(Color.BLUE, 500, 1000);
                    notificationBuilder.setAutoCancel(true);
                    notificationBuilder.setSmallIcon(R.mipmap.ic_launcher);
                    // The custom view is used only when the notification is expanded; the
                    // collapsed form shows the title and text set below.
                    notificationBuilder.setCustomBigContentView(contentView);
                    notificationBuilder.setContentTitle(context.getString(R.string.app_name));
                    notificationBuilder.setContentText(context.getString(R.string.notification_message));
                    notificationBuilder.setContentIntent(contentIntent);

                    notificationManager.notify(notifyID, notificationBuilder.build());
                }
            }
        }
    }
}
