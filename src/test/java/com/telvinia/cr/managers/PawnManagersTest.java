/*
 * Checks how the game screen handles engine messages for analytics and push topics, by reading
 * what ends up in the Android log. Each test first starts NvEventQueueActivity, then delivers
 * messages with Engine.deliver, and reads the log only after idling the main looper.
 */
package com.telvinia.cr.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.nvidia.devtech.NvEventQueueActivity;

import engine.Engine;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The engine's analytics and push-topic calls, as the game screen receives them. */
@RunWith(RobolectricTestRunner.class)
public class PawnManagersTest {
    @Before
    public void startGameScreen() {
        // The activity is built before any delivery, and the log is cleared after it, so only
        // entries caused by the test are counted.
        Robolectric.buildActivity(NvEventQueueActivity.class).setup();
        ShadowLog.clear();
    }

    private static List<String> log(String tag) {
        // Idling the main looper first lets work posted by the deliveries run, so its log lines
        // are there before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void gameEventsGoToTheLaunchersAnalytics() {
        Engine.deliver("analytics_sendEvent", "race_finished", "{\"place\":\"1\"}");
        Engine.deliver("analytics_flushEventsBuffer");
        // The parameter JSON {"place":"1"} shows up in the log as the map text {place=1}, after
        // the event name.
        assertEquals(List.of("race_finished {place=1}"), log("GrandAnalytics"));
    }

    @Test
    public void eventWithoutParametersIsDroppedWithoutStoppingTheGame() {
        // With null parameters, nothing is logged and no exception reaches the test.
        Engine.deliver("analytics_sendEvent", "race_finished", null);
        assertTrue(log("GrandAnalytics").isEmpty());
    }

    @Test
    public void topicSubscriptionReportsItsOutcomeToTheLog() {
        Engine.deliver("firebase_subscribeToTopic", "server_7");
        Engine.deliver("firebase_unsubscribeFromTopic", "server_7");
        // No Google Play services here: both end as the real client reports that.
        List<String> lines = log("Firebase");
        // Both the subscribe and the unsubscribe write one line each.
        assertEquals(2, lines.size());
        assertTrue(lines.get(0).endsWith("SERVICE_NOT_AVAILABLE"));
    }
}
