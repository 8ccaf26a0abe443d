/*
 * Empty TypeToken subclass whose only content is its type argument,
 * List<DownloadManager.FileInfo>.
 */
package com.telvinia.launcher.network.grand.requests.cdn;

import com.telvinia.launcher.utils.DownloadManager;

import java.util.List;

class GrandCdnListFilesRequest$1$1 extends k9.TypeToken<List<DownloadManager.FileInfo>> {
    public GrandCdnListFilesRequest$1$1() {}
}
