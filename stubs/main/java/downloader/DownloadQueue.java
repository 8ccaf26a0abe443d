/*
 * Stand-in for PRDownloader's DownloadRequestQueue: the queue of running downloads, created once.
 */
package downloader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DownloadQueue {
    public static DownloadQueue instance;

    public final Map<Integer, Object> requests = new ConcurrentHashMap<>();

    public static synchronized void initialize() {
        if (instance == null) {
            instance = new DownloadQueue();
        }
    }
}
