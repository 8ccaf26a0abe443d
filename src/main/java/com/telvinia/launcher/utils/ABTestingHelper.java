package com.telvinia.launcher.utils;

import java.util.HashMap;
import java.util.Random;

/**
 * The launcher's A/B test group: drawn once per install (0 or 1), kept in the settings and
 * reported to analytics on every start.
 */
public final class ABTestingHelper {
    public static int group = -1;

    private ABTestingHelper() {}

    public static void load() {
        String saved = PreferencesHelper.getInstance().getString("ab_group");
        if (saved == null) {
            saved = String.valueOf(new Random().nextInt(2));
            PreferencesHelper.getInstance().putString("ab_group", saved);
        }
        group = Integer.parseInt(saved);
        HashMap<String, Object> params = new HashMap<>();
        params.put("group", group);
        Analytics.logEvent("ab_group", params);
    }
}
