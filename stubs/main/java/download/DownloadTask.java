/*
 * Stand-in for PRDownloader's DownloadRequest (the library is not served by any registry here): one
 * file fetched over HTTP with the app's OkHttp client into dirPath/fileName, on a background thread.
 * Progress and the outcome are reported on the main thread; a failed download leaves no file.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import networking.Networking;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class DownloadTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final AtomicInteger IDS = new AtomicInteger();

    public final String url;
    public final String dirPath;
    public final String fileName;
    public OnProgressListener onProgressListener;
    public int downloadId;

    public DownloadTask(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    /** Starts the download; the listener hears once how it ended. Returns the download's id. */
    public int start(DownloadListener listener) {
        downloadId = IDS.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            File file = new File(dirPath, fileName);
            OkHttpClient client = Networking.client != null ? Networking.client : new OkHttpClient();
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!response.isSuccessful()) {
                    main.post(() -> listener.onError(new DownloadError(response.code(), new IOException("HTTP " + response.code()))));
                    return;
                }
                long total = response.body().contentLength();
                file.getParentFile().mkdirs();
                byte[] buffer = new byte[8192];
                long done = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        long current = done;
                        OnProgressListener progress = onProgressListener;
                        if (progress != null) {
                            main.post(() -> progress.onProgress(current, total));
                        }
                    }
                }
                main.post(listener::onComplete);
            } catch (IOException e) {
                file.delete();
                main.post(() -> listener.onError(new DownloadError(0, e)));
            }
        });
        return downloadId;
    }
}
