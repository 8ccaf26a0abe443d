package androidx.datastore.preferences.protobuf;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A project class the decompiled sources place in a library package: g gives an OAuth
 * request's additional parameters as a fixed copy.
 */
public final class e_2 {
    public static Map<String, String> g(Map<String, String> params) {
        return Collections.unmodifiableMap(new LinkedHashMap<>(params));
    }
}
