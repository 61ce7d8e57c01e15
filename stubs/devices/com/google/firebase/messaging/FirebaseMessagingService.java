// Stand-in for the push messaging SDK's service (com.google.firebase.messaging.FirebaseMessagingService), which no
// registry serves. Only what an app's messaging service overrides: when the service is first created in a process
// it is issued a new registration token (onNewToken); messages would arrive through onMessageReceived.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import java.util.UUID;

public class FirebaseMessagingService extends Service {
    private static String token;

    @Override
    public void onCreate() {
        super.onCreate();
        // The token is a random UUID here, unlike the SDK's server-issued tokens.
        if (token == null) {
            token = UUID.randomUUID().toString();
            onNewToken(token);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }
}
