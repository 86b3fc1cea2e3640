/*
 * Turns incoming push data messages into notifications that open ContentActivity for a given
 * category, and stores refreshed push tokens through PrefManager. The data map must hold "cat_id",
 * "cat_name" and "message". If any of these is missing, receiveData throws JSONException,
 * onMessageReceived logs it, and no notification is shown.
 */
package com.valvidor.lateststatus.Helper;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.valvidor.lateststatus.R;
import com.valvidor.lateststatus.activities.ContentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    Intent intent;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        try {
            receiveData(remoteMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the new push token; login sends it to the server.
     */
    @Override
    public void onNewToken(String token) {
        new PrefManager(this).setToken(token);
    }

    private void receiveData(RemoteMessage remoteMessage) throws JSONException {
        // The current time is narrowed to int, giving an id that differs between messages; it also
        // serves as the PendingIntent request code, so each notification keeps its own extras.
        int notificationId = (int) System.currentTimeMillis();
        JSONObject object = new JSONObject(remoteMessage.getData());
        Log.e("push obj", String.valueOf(object));

        intent = new Intent(this, ContentActivity.class);
        intent.putExtra("cat_id", object.getString("cat_id"));
        intent.putExtra("cat_name", object.getString("cat_name"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets the tap fire only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId,
                intent, PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri = RingtoneManager
                .getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new
                NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentText(object.getString("message"))
                .setContentTitle(object.getString("cat_name"))
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager)
                getSystemService(NOTIFICATION_SERVICE);

        notificationManager.notify(notificationId, notificationBuilder.build());
    }
}
