package io.sentry;

import com.applovin.impl.sdk.ad.ScopeTag;

import java.util.LinkedHashMap;
import java.util.Map;

/** The current crash-reporting scope (Sentry's scopes): tags added here go with every event. */
public final class d2_2 {
    private static final d2_2 current = new d2_2();

    public final Map<String, String> tags = new LinkedHashMap<>();

    public static d2_2 b() {
        return current;
    }

    /** Applies a scope change: the tag it carries. */
    public synchronized void q(ScopeTag tag) {
        tags.put(tag.name, tag.value);
    }
}
