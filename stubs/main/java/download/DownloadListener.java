/*
 * Stand-in for PRDownloader's OnDownloadListener (the library is not served by any registry here):
 * told once when a download has finished or failed, on the main thread.
 */
package download;

public interface DownloadListener {
    void onComplete();

    void onError(DownloadError error);
}
