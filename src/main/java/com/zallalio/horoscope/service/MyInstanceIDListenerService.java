package com.zallalio.horoscope.service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

/**
 * Runs when the FCM token is refreshed. The new token is fetched, but its value is not kept or
 * sent anywhere here.
 */
public class MyInstanceIDListenerService extends FirebaseInstanceIdService {
    private static final String TAG = "MyInstanceIDLS";
    private FirebaseInstanceIdService service;
    @Override
    public void onTokenRefresh() {
        service = this;
        // Refresh already started for me so I just fetch new token
        FirebaseInstanceId.getInstance().getToken();
    }
}
