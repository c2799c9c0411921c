/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications, and sends chat push
 * payloads to the FCM send endpoint. showRemoteMessage reads the message's data map and
 * notification block into an id, a title, a text, a channel and a launch Intent. It then hands
 * them to buildAndPostNotification, which creates the channel when needed and posts through a
 * NotificationManager cached in a static field. sendPushNotification builds a JSON payload whose
 * data block uses the same keys showRemoteMessage reads, and posts it from an AsyncTask.
 */
package com.selvarel.notes.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import com.selvarel.notes.R;
import com.selvarel.notes.ui.core.MyApp;
import com.google.firebase.messaging.RemoteMessage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationHelper {

    /**
     * Filled on first use by getNotificationManager and then shared by every later call, whatever
     * Context those calls pass.
     */
    private static NotificationManager notificationManager;

    public static void showRemoteMessage(Context context, Class<?> activityClass, RemoteMessage remoteMessage) {
        String channelName = "NCR";
        String message = "No message";
        String channelId = "12";
        String title = "No Title";
        // The id starts as a random value from 0 to 9999 and is kept unless the data carries a
        // numeric "id"; for example, an "id" of "42" gives notification id 42.
        int notificationId = new Random().nextInt(10000);
        Intent intent = new Intent(context, activityClass);
        if (remoteMessage.getData() != null) {
            // Every data entry is copied into the Intent as a String extra before the switch looks
            // at it, so the opened activity receives all keys, including ones the switch ignores.
            for (Map.Entry<String, String> entry : remoteMessage.getData().entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
                try {
                    String key = entry.getKey();
                    switch (key) {
                        case "id":
                            try {
                                // If the value is not an integer, the exception is caught here and
                                // the random id stays in use.
                                notificationId = Integer.parseInt(entry.getValue());
                                break;
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                                break;
                            }
                        case "title":
                            title = entry.getValue();
                            break;
                        case "message":
                            message = entry.getValue();
                            break;
                        case "others":
                            Log.e("Other Notification", entry.getValue());
                            try {
                                // This replaces the raw "others" extra with the text of the parsed
                                // JSONObject; if parsing fails, the raw copy put above remains.
                                intent.putExtra("others", new JSONObject(entry.getValue()).toString());
                                break;
                            } catch (JSONException e2) {
                                e2.printStackTrace();
                                break;

                            }
                        case "code":
                            // Only a "code" of "NDR", in any letter case, moves the notification
                            // to the second channel; any other code keeps the defaults.
                            if ("NDR".equalsIgnoreCase(entry.getValue())) {
                                channelId = "13";
                                channelName = "NDR";
                            }
                            break;

                    }
                } catch (NumberFormatException e4) {
                    e4.printStackTrace();
                }
            }
        }
        // When remoteMessage.getNotification() is non-null, its title and body replace the title and message read
        // from data, even when data set them.
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            title = notification.getTitle();
            message = notification.getBody();
        }
        // The data loop and the notification block only set values; nothing is posted until this
        // call.
        buildAndPostNotification(context, notificationId, title, message, intent, channelId, channelName);
    }

    private static NotificationManager getNotificationManager(Context context) {
        if (notificationManager == null) {
            // The first Context passed is used to look up the service, and the result is reused
            // from then on.
            notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Returns at once, and the network call runs on a background thread. registrationIds is
     * iterated there, after this method has returned, so changes made to the list in the meantime
     * can affect what is sent.
     */
    public static void sendPushNotification(final String body, final String title, final ArrayList<String> registrationIds, final String groupId) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                JSONObject payload = new JSONObject();
                JSONArray recipients = new JSONArray();
                Iterator<String> it = registrationIds.iterator();
                while (it.hasNext()) {
                    recipients.put(it.next());
                }
                // Each section of the payload is built in its own try block, so a JSONException
                // drops only that section and the request is still sent.
                try {
                    payload.put("registration_ids", recipients);
                    payload.put("priority", "high");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                try {
                    JSONObject notificationObject = new JSONObject();
                    notificationObject.put("body", body);
                    notificationObject.put("title", title);
                    notificationObject.put("sound", "default");
                    payload.put("notification", notificationObject);
                } catch (JSONException e2) {
                    e2.printStackTrace();
                }
                try {
                    JSONObject others = new JSONObject();
                    others.put("group_id", groupId);
                    others.put("type", "chat");
                    JSONObject data = new JSONObject();
                    data.put("body", body);
                    data.put("message", body);
                    data.put("title", title);
                    data.put("sound", "default");
                    // The receiving side, showRemoteMessage, reads "title" and "message" from
                    // data, and it parses "others" as JSON, which is why group_id and type are
                    // nested here.
                    data.put("others", others);
                    payload.put("data", data);
                } catch (JSONException e3) {
                    e3.printStackTrace();
                }
                Log.e("NotificationTest", payload.toString() );
                OkHttpClient client = new OkHttpClient().newBuilder().build();
                // The Authorization header value is "key=" followed by two values from
                // MyApp.getValue joined together.
                Request request = new Request.Builder().url("https://fcm.googleapis.com/fcm/send").method("POST", RequestBody.create(MediaType.parse("application/json"), payload.toString())).addHeader("Authorization", "key=" + MyApp.getValue("FK") + MyApp.getValue("KF7")).addHeader("Content-Type", "application/json").build();
                try {
                    // The response is closed without its status or body being read, and an
                    // IOException is only printed, so the caller gets no word of success or
                    // failure.
                    client.newCall(request).execute().close();
                } catch (IOException e4) {
                    e4.printStackTrace();
                }
                return null;
            }
        }.execute(new Void[0]);
    }

    public static void buildAndPostNotification(Context context, int notificationId, String title, String message, Intent intent, String channelId, String channelName) {
        Notification.Builder builder;
        // Using notificationId as the request code gives each id its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new extras when the same id is reused, and
        // FLAG_ONE_SHOT lets it fire only once.
        PendingIntent activity = PendingIntent.getActivity(context, notificationId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri defaultUri = RingtoneManager.getDefaultUri(2);
        // From API 26, a notification needs a channel, so one is created here and the builder is
        // bound to channelId. On older versions no channel exists, and the channel settings below
        // do not apply.
        if (Build.VERSION.SDK_INT >= 26) {
            builder = new Notification.Builder(context, channelId);
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(-256);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // When no default sound is found, setSound is skipped and the channel keeps whatever
            // sound the system gives it.
            if (defaultUri != null) {
                notificationChannel.setSound(defaultUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            }
            getNotificationManager(context).createNotificationChannel(notificationChannel);
            builder.setChannelId(channelId);
        } else {
            builder = new Notification.Builder(context);
        }
        // setAutoCancel removes the notification when it is tapped, and the shared group key
        // bundles every notification posted here together.
        builder.setSmallIcon(R.drawable.ic_notification).setContentTitle(title).setContentText(message).setAutoCancel(true).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher)).setContentIntent(activity).setGroup("com.selvarel.notes.Message");
        // Posting with an id that is already showing replaces that notification rather than adding
        // a second one.
        getNotificationManager(context).notify(notificationId, builder.build());
    }
}
