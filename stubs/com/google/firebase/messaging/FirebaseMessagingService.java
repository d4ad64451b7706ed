// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService, written for this project:
// Firebase's push service can't be had here, so nothing delivers messages or tokens by itself; a
// caller may hand one to onMessageReceived / onNewToken of the running service.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
