// A plain stand-in for Firebase messaging's RemoteMessage, written for this project: no push
// server is rebuilt.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message as FCM delivers it: its data map.
 */
public class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getData() {
        return data;
    }
}
