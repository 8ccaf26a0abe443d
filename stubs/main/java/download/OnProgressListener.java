/*
 * Stand-in for PRDownloader's OnProgressListener: the bytes of a download received so far and its
 * size (-1 when the server does not say), on the main thread.
 */
package download;

public interface OnProgressListener {
    void onProgress(long currentBytes, long totalBytes);
}
