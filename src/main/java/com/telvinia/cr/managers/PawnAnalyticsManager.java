/*
 * Exposes analytics actions on the event bus under the "analytics" namespace: one handler pushes
 * AppMetrica's buffered events out, the other forwards a named event with string attributes to
 * Analytics.track, printing and swallowing any exception.
 */
package com.telvinia.cr.managers;

import com.telvinia.launcher.utils.Analytics;

import rpc.EventBus;
import rpc.RpcNamespace;
import rpc.Subscribe;

import io.appmetrica.analytics.AppMetrica;

import java.util.HashMap;
import java.util.Map;

@RpcNamespace(namespace = "analytics")
public class PawnAnalyticsManager {
    public PawnAnalyticsManager() {
        // Registering in the constructor makes both handlers live as soon as an instance exists.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void flushEventsBuffer() {
        try {
            final String key = Analytics.key;
            AppMetrica.sendEventsBuffer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void sendEvent(final String eventName, final Map<String, String> eventMap) {
        try {
            // Copying into a new HashMap hands the tracker its own map; a null eventMap throws
            // here and is caught below.
            Analytics.track(eventName, new HashMap<>(eventMap));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
