/*
 * Stand-in for PRDownloader's Error: why a download failed, with the HTTP status (0: the server was
 * not reached) and the exception.
 */
package download;

public final class DownloadError {
    public final int responseCode;
    public final Exception exception;

    public DownloadError(int responseCode, Exception exception) {
        this.responseCode = responseCode;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return responseCode == 0 ? String.valueOf(exception) : "HTTP " + responseCode;
    }
}
