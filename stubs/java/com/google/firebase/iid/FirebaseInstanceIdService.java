// A plain stand-in for Firebase's FirebaseInstanceIdService (gone from the served Firebase
// versions), written for this project.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A Service told through onTokenRefresh that the push token has changed.
 */
public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
