/*
 * Holds the launcher news list and remembers which news the player last saw. loadNews runs
 * GrandNewsRequest from ServiceLocator with a callback that does nothing with the result.
 * saveLatestNewsChecksum stores a CRC32 of the first entry's title in the preferences as
 * "last_news".
 */
package com.telvinia.launcher.utils;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;
import services.ServiceLocator;

import com.telvinia.launcher.network.grand.requests.api.GrandNewsRequest;

public final class NewsUtils {

    public static List<NewsInfo> newsList = new ArrayList<>();

    /** Loads the launcher news from the game server into newsList (newest first). */
    public static void loadNews() {
        ServiceLocator.get(GrandNewsRequest.class).execute(result -> { });
    }

    // Stores a CRC32 of the newest title as the last seen news
    public static void saveLatestNewsChecksum() {
        // An empty list writes nothing and keeps the earlier checksum.
        if (newsList.isEmpty()) return;

        PreferencesHelper store = PreferencesHelper.getInstance();
        // getBytes uses the platform default charset, so the checksum depends on that charset as
        // well as on the title.
        byte[] bytes = newsList.get(0).title.getBytes();
        CRC32 crc = new CRC32();
        crc.update(bytes, 0, bytes.length);
        // The unsigned 32-bit CRC ranges from 0 to 4294967295, so it needs a long.
        long value = crc.getValue();
        SharedPreferences.Editor editor = store.preferences.edit();
        editor.putLong("last_news", value);
        editor.apply();
    }

    @Keep
    @KeepClassMembers
    public static class NewsInfo {
        public String previewImage;
        public String previewVideo;
        public String title;
        public int time;
        public String lead;
        public List<SectionInfo> sections;

        @Keep
        @KeepClassMembers
        public static class SectionInfo {
            public String title;
            public String content;
            public List<String> images;
        }
    }
}
