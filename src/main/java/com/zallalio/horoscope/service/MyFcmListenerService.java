/*
 * Turns Firebase data messages into notifications, choosing the tap target and content from the
 * push_type field. A NEW_APP push describes another app by package name and link in a JSON
 * extra_data string. It is shown at most once per package name and only when that package is not
 * installed, and tapping it opens the link. A NOTIFICATION push opens MainActivity carrying its
 * title, message and an optional image URL, while any other type opens SplashActivity. All
 * branches share one channel and one notification id.
 */
package com.zallalio.horoscope.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.zallalio.horoscope.R;
import com.zallalio.horoscope.activity.MainActivity;
import com.zallalio.horoscope.activity.SplashActivity;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;
import com.zallalio.horoscope.util.PhoneManager;

import java.util.Arrays;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFcmListenerService extends FirebaseMessagingService {

    private static Object blocker = new Object();

    private static final String TAG = "MyFcmListenerService";
    private final String ACTION_NOTIFICATION = "ACTION_NOTIFICATION";

    /**
     * Looked up on first use and kept for the life of the service instance.
     */
    private NotificationManager notificationManager;
    /**
     * One id for every branch, so a new push replaces whatever push notification is showing.
     */
    private int notifyID = 5961;
    private String notificationChannelName = "NOTIFICATION";
    private String notificationChannelId = "com.zallalio.horoscope.NOTIFICATION_CHANNEL";

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Only the data payload is read; title and body come from its "title" and "message" keys.
        Map data = message.getData();
        sendNotification(data);
    }

    private void sendNotification(Map data) {
        // Any of these keys may be absent and read as null; a null type matches neither named type
        // and falls to the last branch.
        String type = (String) data.get("push_type");
        String title = (String) data.get("title");
        String messageBody = (String) data.get("message");

        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The channel is created before the type is checked, so it exists even when no
        // notification is posted below.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(notificationChannelId);
            if (notificationChannel == null) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                notificationChannel = new NotificationChannel(notificationChannelId, notificationChannelName, importance);
                notificationChannel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        if ("NEW_APP".equalsIgnoreCase(type)) {
            // Without extra_data, a NEW_APP push posts nothing.
            if (data.containsKey("extra_data")) {
                try {
                    String packageName = "";
                    String extraLink = "";
                    JSONObject object = new JSONObject((String) data.get("extra_data"));
                    // isNull is true both for a missing key and for an explicit JSON null, so
                    // either case leaves the value as "".
                    if (!object.isNull("link")) {
                        extraLink = object.getString("link");
                    }
                    if (!object.isNull("packageName")) {
                        packageName = object.getString("packageName");
                    }
                    // The stored value is a ", "-joined list of package names already seen, and it
                    // starts as "". For example, "" + ", " + "a.b" gives ", a.b". Matching compares
                    // whole names in the list, so "a.b" is not taken as seen because "a.b.c" is.
                    String receivedPushAppData = SharedPreferencesStorage.getStringValue(getApplicationContext(), SharedPreferencesStorage.RECEIVED_PUSH_APP_DATA);
                    // An empty package name is never recorded or shown.
                    if (packageName.length() > 0 && !Arrays.asList(receivedPushAppData.split(", ")).contains(packageName)) {
                        receivedPushAppData = receivedPushAppData + ", " + packageName;
                        // The name is saved as seen before the install check, so a push for an app
                        // that is installed now is not shown later, even after that app is
                        // removed.
                        SharedPreferencesStorage.setStringValue(getApplicationContext(), SharedPreferencesStorage.RECEIVED_PUSH_APP_DATA, receivedPushAppData);
                        if (packageName != null && !PhoneManager.isPackageInstalled(packageName, getApplicationContext())) {
                            // The whole extra_data object is kept as text, overwriting any earlier
                            // one.
                            SharedPreferencesStorage.setStringValue(getApplicationContext(), SharedPreferencesStorage.NEW_APP_DATA, object.toString());
                            // ACTION_VIEW on the link lets the system choose which app opens it.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(extraLink));
                            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId).setSmallIcon(R.mipmap.ic_launcher).setSound(defaultSoundUri)
                                    .setLights(Color.BLUE, 500, 1000).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setContentIntent(pendingIntent);
                            notificationBuilder.setContentTitle(title);
                            notificationBuilder.setContentText(messageBody);
                            notificationManager.notify(notifyID, notificationBuilder.build());
                        }
                    }
                } catch (Exception e) {
                    // Malformed JSON or any other failure in this branch is printed, and the push
                    // is dropped.
                    e.printStackTrace();
                }
            }
        } else if ("NOTIFICATION".equalsIgnoreCase(type)) {
            // Stays "" when there is no extra_data or no image key, or when the JSON cannot be
            // parsed.
            String URL = "";
            if (data.containsKey("extra_data")) {
                try {
                    JSONObject object = new JSONObject((String) data.get("extra_data"));
                    if (!object.isNull("image")) {
                        URL = object.getString("image");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Appending the current time makes the action unique. Because of that, getActivity
            // with request code 0 creates a new PendingIntent instead of updating an earlier one
            // and overwriting the extras of a notification still showing.
            intent.setAction(ACTION_NOTIFICATION + System.currentTimeMillis());
            intent.putExtra("TYPE", type);
            intent.putExtra("TITLE", title);
            intent.putExtra("MESSAGE", messageBody);
            intent.putExtra("IMAGE_URL", URL);
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId).setSmallIcon(R.mipmap.ic_launcher).setSound(defaultSoundUri)
                    .setLights(Color.BLUE, 500, 1000).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setContentIntent(pendingIntent);
            notificationBuilder.setContentTitle(title);
            notificationBuilder.setContentText(messageBody);
            notificationManager.notify(notifyID, notificationBuilder.build());
        } else {
            // Other types, and a message without one, open SplashActivity with the push type. No
            // content title or text comes from the payload.
            Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(ACTION_NOTIFICATION + System.currentTimeMillis());
            intent.putExtra("PUSH_TYPE", type);
            intent.putExtra("TITLE", getString(R.string.app_name));
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // A green light sets this default branch apart from the blue of the other two.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, notificationChannelId).setSmallIcon(R.mipmap.ic_launcher).setSound(defaultSoundUri)
                    .setLights(Color.GREEN, 500, 1000).setAutoCancel(true).setPriority(Notification.PRIORITY_HIGH).setContentIntent(pendingIntent);
            notificationManager.notify(notifyID, notificationBuilder.build());
        }
    }
}
