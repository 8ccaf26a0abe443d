/*
 * Pulls the id using android.net.Uri in a fixed order: the last path segment on a youtu.be host,
 * then the v query parameter on any other host, then the segment after embed or shorts.
 */
package youtubeutils;

import android.net.Uri;

/** A YouTube link's video id: youtu.be/ID, youtube.com/watch?v=ID, /embed/ID, /shorts/ID; null if none. */
public final class YoutubeUtils {
    private YoutubeUtils() {
    }

    public static String extractVideoId(String link) {
        if (link == null || link.isEmpty()) {
            return null;
        }
        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        if (host == null) {
            return null;
        }
        if (host.endsWith("youtu.be")) {
            return uri.getLastPathSegment();
        }
        String v = uri.getQueryParameter("v");
        if (v != null) {
            return v;
        }
        // For example, youtube.com/embed/abc gives the segments [embed, abc] and returns abc.
        java.util.List<String> path = uri.getPathSegments();
        if (path.size() >= 2 && (path.get(0).equals("embed") || path.get(0).equals("shorts"))) {
            return path.get(1);
        }
        return null;
    }
}
