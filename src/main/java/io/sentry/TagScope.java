package io.sentry;

import com.applovin.impl.sdk.ad.ScopeTag;

import java.util.LinkedHashMap;
import java.util.Map;

/** The current crash-reporting scope (Sentry's scopes): tags added here go with every event. */
public final class TagScope {
    private static final TagScope current = new TagScope();

    public final Map<String, String> tags = new LinkedHashMap<>();

    public static TagScope getCurrent() {
        return current;
    }

    /** Applies a scope change: the tag it carries. */
    public synchronized void applyTag(ScopeTag tag) {
        tags.put(tag.name, tag.value);
    }
}
