// A plain stand-in for Firebase messaging's RemoteMessage, written for this project: no push
// server is rebuilt.
package com.google.firebase.messaging;

import java.util.Map;

/**
 * A push message as FCM delivers it: the sender and its data map.
 */
public class RemoteMessage {

    private final String from;
    private final Map<String, String> data;

    public RemoteMessage(String from, Map<String, String> data) {
        this.from = from;
        this.data = data;
    }

    public String getFrom() {
        return from;
    }

    public Map<String, String> getData() {
        return data;
    }
}
