/*
 * Stand-in for PRDownloader's ComponentHolder: the settings the downloader uses, filled once at
 * start-up (timeouts in ms, user agent, HTTP client, database of unfinished downloads).
 */
package downloader;

import downloadclient.DownloadHttpClient;
import support.DownloadDatabase;

public final class DownloaderComponents {
    public static final DownloaderComponents instance = new DownloaderComponents();

    public int readTimeout;
    public int connectTimeout;
    public String userAgent;
    public DownloadHttpClient httpClient;
    public DownloadDatabase database;
}
