package com.telvinia.launcher.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * YouTube links.
 */
public final class YouTubeUtils {
    private static final Pattern ID = Pattern.compile(
            "(?:youtube(?:-nocookie)?\\.com/(?:watch\\?(?:.*&)?v=|embed/|shorts/|live/|v/)|youtu\\.be/)([A-Za-z0-9_-]{11})");

    private YouTubeUtils() {
    }

    /** The video id of a YouTube link (watch, short, embed, youtu.be), or null if it is none. */
    public static String extractId(String url) {
        if (url == null) {
            return null;
        }
        Matcher matcher = ID.matcher(url);
        return matcher.find() ? matcher.group(1) : null;
    }
}
