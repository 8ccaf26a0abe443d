/*
 * Holds one shared pair of primary and fallback CDN descriptions, each a base URL plus a map from
 * string keys to per-entry URLs; getInstance creates the holder on first call.
 */
package com.telvinia.launcher.utils;

import java.util.Map;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

public final class CdnManager {
    public static CdnManager instance;

    public CdnPair cdnPair;

    public static CdnManager getInstance() {
        if (instance == null) {
            instance = new CdnManager();
            // The pair starts with primary and fallback both null until assigned.
            final CdnPair cdnPair = new CdnPair();
            instance.cdnPair = cdnPair;
        }

        return instance;
    }

    public static final class CdnPair {
        public CdnInfo primary;
        public CdnInfo fallback;
    }

    @Keep @KeepClassMembers
    public static class CdnInfo {
        public String url;
        public Map<String, MapInfo> maps;
    }

    @Keep @KeepClassMembers
    public static class MapInfo {
        public String url;
    }
}
