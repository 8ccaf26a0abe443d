/*
 * Stand-in for com.google.firebase.messaging.RemoteMessage (see FirebaseMessaging for why
 * firebase-messaging is not used as served). Built from an FCM intent's extras as the real one:
 * keys starting with "google." / "gcm." are FCM's own, the notification part is read from the
 * "gcm.n." / "gcm.notification." keys, every other key is data.
 */
package com.google.firebase.messaging;

import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Bundle bundle;
    private Map<String, String> data;
    private Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public Map<String, String> getData() {
        if (data == null) {
            data = new HashMap<>();
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                        && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    data.put(key, (String) value);
                }
            }
        }
        return data;
    }

    public Notification getNotification() {
        if (notification == null && ("1".equals(get("e")) || get("title") != null || get("body") != null)) {
            notification = new Notification(get("title"), get("body"), get("image"));
        }
        return notification;
    }

    private String get(String key) {
        String value = bundle.getString("gcm.n." + key);
        return value != null ? value : bundle.getString("gcm.notification." + key);
    }

    public static class Notification {
        private final String title;
        private final String body;
        private final String imageUrl;

        Notification(String title, String body, String imageUrl) {
            this.title = title;
            this.body = body;
            this.imageUrl = imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }

        public Uri getImageUrl() {
            return imageUrl != null ? Uri.parse(imageUrl) : null;
        }
    }
}
