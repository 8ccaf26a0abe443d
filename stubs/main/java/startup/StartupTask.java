/*
 * Stand-in for PRDownloader's start-up clean-up: drops downloads left unfinished for 30 days.
 */
package startup;

import java.util.concurrent.TimeUnit;

import downloader.DownloaderComponents;

public final class StartupTask implements Runnable {
    @Override
    public void run() {
        DownloaderComponents c = DownloaderComponents.instance;
        if (c.database != null) {
            c.database.deleteOlderThan(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(30));
        }
    }
}
