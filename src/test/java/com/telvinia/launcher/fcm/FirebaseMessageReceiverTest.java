/*
 * Robolectric checks of the push receiver service, feeding it RemoteMessages built from key and
 * value strings and reading notifications back from the NotificationManager shadow. Keys under
 * gcm.n. form a notification payload: its title and body are shown and tapping opens
 * InitMenuActivity. A data push with title and message uses the custom notification layout and
 * carries the message in the tap intent. A data push with a type shows nothing and starts the
 * screen that AppState maps to that type instead.
 */
package com.telvinia.launcher.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import com.google.firebase.messaging.RemoteMessage;
import com.telvinia.launcher.InitMenuActivity;
import com.telvinia.launcher.R;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import state.AppState;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessageReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Created once per test instance, so no test sees another's service object.
     */
    private final FirebaseMessageReceiver receiver = Robolectric.buildService(FirebaseMessageReceiver.class).create().get();

    @Test
    public void aNotificationPushShowsANotificationThatOpensTheLauncher() {
        receiver.onMessageReceived(message("gcm.n.title", "Double bonus", "gcm.n.body", "This weekend only"));

        // Notifications are looked up by id 0, the id under which the receiver posted this one.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Double bonus", shadowOf(n).getContentTitle());
        assertEquals("This weekend only", shadowOf(n).getContentText());
        assertEquals(InitMenuActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aDataPushShowsItsTitleAndMessageInTheCustomLayout() {
        receiver.onMessageReceived(message("title", "Gift", "message", "Open the launcher"));

        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals(R.layout.notification, n.contentView.getLayoutId());
        assertEquals("Open the launcher",
                shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notif_message"));
    }

    @Test
    public void aSecondDataPushOpensTheLauncherWithItsOwnMessage() {
        receiver.onMessageReceived(message("title", "Gift", "message", "Open the launcher"));
        receiver.onMessageReceived(message("title", "Sale", "message", "Half price today"));

        // The second push replaces the first under the same id 0, and its tap intent carries only
        // the second message.
        Notification n = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0);
        assertEquals("Half price today",
                shadowOf(n.contentIntent).getSavedIntent().getStringExtra("notif_message"));
    }

    @Test
    public void aTypedDataPushGoesToAppStateWhichOpensThatScreen() {
        Robolectric.buildActivity(InitMenuActivity.class).setup();
        // The loop empties the queue of whatever start-up opened, so the next started activity is
        // the one caused by the push.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what start-up opened
        }

        receiver.onMessageReceived(message("type", "donate_status"));

        // A typed push posts no notification at id 0.
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(0));
        assertEquals(AppState.AppScreen.DONATE_STATUS.activityClass,
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Pairs are read two at a time as key then value; an odd count makes the last key read past
     * the array end and throw.
     */
    private static RemoteMessage message(String... keysAndValues) {
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // The bundle becomes the message's data. Keys starting with gcm.n. are read by the library
        // as the notification part.
        return new RemoteMessage(extras);
    }
}
