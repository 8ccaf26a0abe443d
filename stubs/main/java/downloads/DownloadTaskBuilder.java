/*
 * Stand-in for PRDownloader's DownloadRequestBuilder: the address, folder and file name of a
 * download, built into its DownloadTask.
 */
package downloads;

import download.DownloadTask;

public final class DownloadTaskBuilder {
    public String url;
    public String dirPath;
    public String fileName;

    public DownloadTask build() {
        return new DownloadTask(url, dirPath, fileName);
    }
}
