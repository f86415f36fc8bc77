package com.evrivan.app.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evrivan.app.R;
import com.evrivan.app.activities.MainActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * The app's side of Firebase Cloud Messaging (the "firebase" provider): the FCM host hands each push
 * message to this service, which posts it as a notification. Its tap opens MainActivity with the
 * message's data under the extras that MainActivity reads, marked by "unique_id"; MainActivity then
 * opens the post's notification detail or the message's link.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String CHANNEL_ID = "evrivan_notifications";
    private static final String[] EXTRAS = {"id", "title", "message", "image", "launch_url", "link", "post_id"};

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        int uniqueId = (int) System.currentTimeMillis();
        Intent intent = new Intent(this, MainActivity.class);
        for (String key : EXTRAS) {
            intent.putExtra(key, data.get(key));
        }
        intent.putExtra("unique_id", String.valueOf(uniqueId));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, uniqueId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Android 8 shows a notification only in a channel
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH));
        }
        manager.notify(uniqueId, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_nav_home)
                .setContentTitle(data.get("title"))
                .setContentText(data.get("message"))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .build());
    }
}
