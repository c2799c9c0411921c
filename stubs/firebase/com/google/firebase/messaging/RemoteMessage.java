// Stand-in for the Firebase SDK (not served here): in-memory, in-process.
// Only the members the app calls, plus the real public RemoteMessage(Bundle) constructor to make one (from an FCM
// intent's extras): String extras are the data, except reserved keys (google.*, gcm.*, from, message_type,
// collapse_key); "gcm.n.title" / "gcm.n.body" (or "gcm.notification.*") make the notification part.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = new Bundle(bundle);
    }

    public Map<String, String> getData() {
        Map<String, String> data = new HashMap<>();
        for (String key : bundle.keySet()) {
            String value = bundle.getString(key); // null for a value that is not a String
            if (value == null || key.startsWith("google.") || key.startsWith("gcm.")
                    || key.equals("from") || key.equals("message_type") || key.equals("collapse_key")) continue;
            data.put(key, value);
        }
        return data;
    }

    /** Null when the message has no notification part. */
    public Notification getNotification() {
        String title = field("title"), body = field("body");
        return title == null && body == null ? null : new Notification(title, body);
    }

    private String field(String name) {
        String v = bundle.getString("gcm.n." + name);
        return v != null ? v : bundle.getString("gcm.notification." + name);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}
