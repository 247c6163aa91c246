package com.zallalio.horoscope.io;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;

import java.net.URLEncoder;

/**
 * Sends this install's push token to the app server.
 */
public class FCMManager {

    /**
     * Reads the token and, when there is one, posts it with the package id on a new thread.
     * Failures are only printed.
     */
    public static void updateFCMToken(final Context context) {
        final String token = FirebaseInstanceId.getInstance().getToken();
        if (token == null || token.length() == 0) {
            return;
        }
        new Thread(new Runnable() {
            public void run() {
                InternetConnection ic = new InternetConnection("/servlet/AppUpdateFCMTokenServlet", 0);
                try {
                    String postData = "token=" + URLEncoder.encode(token, "UTF-8")
                            + "&packageId=" + context.getPackageName() + "&os=android";
                    ic.basicSendResponse(context, postData);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ic.disconnect();
                }
            }
        }).start();
    }
}
