/*
 * Stand-in for PRDownloader's DefaultHttpClient, the HTTP client of downloads. Start-up only hands
 * it to the downloader's components; nothing in the sources downloads through it yet.
 */
package downloadclient;

public final class DownloadHttpClient {
}
