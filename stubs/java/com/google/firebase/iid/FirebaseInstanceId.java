// A plain stand-in for Firebase's FirebaseInstanceId, written for this project: no push server is
// rebuilt.
package com.google.firebase.iid;

import java.util.UUID;

/**
 * Gives this install's push token: a random id made once per process.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
