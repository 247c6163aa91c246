/*
 * Robolectric tests of how MyFcmListenerService turns a data message into a notification, chosen
 * by push_type. NOTIFICATION opens MainActivity and passes the title, message and extra_data image
 * on as extras. NEW_APP opens the link with ACTION_VIEW and stores the payload under NEW_APP_DATA,
 * and it is not posted again for the same package or for an installed one. Any other push_type, or
 * none at all, opens SplashActivity. The helper receive builds each message and returns what was
 * posted under id 5961.
 */
package com.zallalio.horoscope.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.zallalio.horoscope.activity.MainActivity;
import com.zallalio.horoscope.activity.SplashActivity;
import com.zallalio.horoscope.storage.SharedPreferencesStorage;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MyFcmListenerServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

    /**
     * The message body is derived from the title, and extra_data is only added when given, which
     * lets the last test send a message without it.
     */
    private Notification receive(String type, String title, String extraData) {
        Map<String, String> data = new HashMap<>();
        data.put("push_type", type);
        data.put("title", title);
        data.put("message", "Body of " + title);
        if (extraData != null) {
            data.put("extra_data", extraData);
        }
        // The service is created through Robolectric so it has a working context before the
        // message is handed to it.
        Robolectric.setupService(MyFcmListenerService.class).onMessageReceived(new RemoteMessage(data));
        // Null here means the service posted nothing for this message.
        return notifications.getNotification(5961);
    }

    @Test
    public void notificationPushOpensMainWithItsExtras() {
        Notification notification = receive("NOTIFICATION", "News", "{\"image\":\"/img/a.png\"}");
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("NOTIFICATION", intent.getStringExtra("TYPE"));
        assertEquals("News", intent.getStringExtra("TITLE"));
        assertEquals("Body of News", intent.getStringExtra("MESSAGE"));
        // The image path is read out of the extra_data JSON into the IMAGE_URL extra.
        assertEquals("/img/a.png", intent.getStringExtra("IMAGE_URL"));
    }

    @Test
    public void newAppPushPostsOncePerPackageNotInstalled() {
        String extra = "{\"link\":\"https://example.org/app\",\"packageName\":\"org.example.other\",\"title\":\"T\",\"message\":\"M\"}";
        Notification notification = receive("NEW_APP", "New app", extra);
        assertEquals(Intent.ACTION_VIEW, shadowOf(notification.contentIntent).getSavedIntent().getAction());
        assertEquals("https://example.org/app", shadowOf(notification.contentIntent).getSavedIntent().getDataString());
        // The regex keeps only the packageName field of the stored JSON, so this checks which
        // package was recorded.
        assertEquals("org.example.other", SharedPreferencesStorage.getStringValue(context, SharedPreferencesStorage.NEW_APP_DATA).replaceAll(".*\"packageName\":\"([^\"]+)\".*", "$1"));

        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // After cancelAll, null can only mean the same package was not announced again.
        assertNull(receive("NEW_APP", "New app", extra));
        // An installed package is never announced.
        assertNull(receive("NEW_APP", "Self", "{\"link\":\"x\",\"packageName\":\"com.zallalio.horoscope\"}"));
    }

    @Test
    public void otherPushOpensSplash() {
        Notification notification = receive("HELLO", "Hi", null);
        Intent intent = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // Any other push type travels to the splash screen as the PUSH_TYPE extra.
        assertEquals("HELLO", intent.getStringExtra("PUSH_TYPE"));

        // A message without push_type is posted the same way.
        intent = shadowOf(receive(null, "Hi", null).contentIntent).getSavedIntent();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        // A message without push_type leaves the extra unset.
        assertNull(intent.getStringExtra("PUSH_TYPE"));
    }
}
