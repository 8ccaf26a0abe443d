package download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.gekas.grandlauncher.utils.NativeLauncherHelper;
import com.telvinia.launcher.network.grand.requests.cdn.GrandCdnListFilesRequest;
import com.telvinia.launcher.utils.CdnManager;
import com.telvinia.launcher.utils.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import services.ServiceLocator;
import state.AppState;

/**
 * The game files' check and download of the download screens. The CDN lists the game's files with
 * their sizes and checksums (CRC-32, hex); a file of the game folder (the game screen's storage
 * root) that is missing, of another size or another checksum is fetched again from the CDN
 * (files/name), one after the other. The screen hears the steps through its Listener, on the main
 * thread.
 */
public final class DownloadController {
    /** What the download screen shows of the work. */
    public interface Listener {
        /** The check is done: this many files (bytes in all) have to be fetched. */
        void onChecked(int files, long bytes);

        /** The file starts downloading with this task. */
        void onFile(DownloadTask task, DownloadManager.FileInfo file);

        /** Bytes fetched so far of all the files to fetch. */
        void onProgress(long doneBytes, long totalBytes);

        /** Every game file is in place. */
        void onComplete();

        /** The list or a file could not be fetched. */
        void onError(String message);
    }

    private static final ExecutorService CHECKER = Executors.newCachedThreadPool();

    public final Activity activity;
    /** The files still to fetch, in the CDN list's order. */
    public final List<DownloadManager.FileInfo> pending = new ArrayList<>();
    public long totalBytes;
    public long doneBytes;

    public DownloadController(Activity activity) {
        this.activity = activity;
    }

    /** The folder the game reads its files from. */
    public File gameDir() {
        File dir = activity.getExternalFilesDir(null);
        return dir != null ? dir : activity.getFilesDir();
    }

    /** The file's checksum as the CDN list writes it. */
    public static String hashOf(File file) {
        return String.format(Locale.ROOT, "%08x", NativeLauncherHelper.getFileHash(file.getPath()));
    }

    /** Whether the local copy matches the CDN's file. */
    public static boolean isCurrent(File file, DownloadManager.FileInfo info) {
        return file.isFile() && file.length() == info.size && hashOf(file).equalsIgnoreCase(info.hash);
    }

    public void start(Listener listener) {
        GrandCdnListFilesRequest request = ServiceLocator.get(GrandCdnListFilesRequest.class);
        request.listener = (code, message) -> listener.onError(code == 0 ? message : "HTTP " + code);
        request.execute(files -> check((List<DownloadManager.FileInfo>) files, listener));
    }

    private void check(List<DownloadManager.FileInfo> files, Listener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        File dir = gameDir();
        CHECKER.execute(() -> {
            List<DownloadManager.FileInfo> outdated = new ArrayList<>();
            long bytes = 0;
            for (DownloadManager.FileInfo info : files) {
                if (!isCurrent(new File(dir, info.name), info)) {
                    outdated.add(info);
                    bytes += info.size;
                }
            }
            long total = bytes;
            main.post(() -> {
                pending.clear();
                pending.addAll(outdated);
                totalBytes = total;
                doneBytes = 0;
                listener.onChecked(outdated.size(), total);
                next(listener);
            });
        });
    }

    private void next(Listener listener) {
        if (pending.isEmpty()) {
            listener.onComplete();
            return;
        }
        DownloadManager.FileInfo info = pending.remove(0);
        File target = new File(gameDir(), info.name);
        DownloadTask task = new DownloadTask(cdnUrl() + "/files/" + info.name, target.getParent(), target.getName());
        long before = doneBytes;
        task.onProgressListener = (current, total) -> listener.onProgress(before + current, totalBytes);
        listener.onFile(task, info);
        task.start(new DownloadListener() {
            @Override
            public void onComplete() {
                doneBytes = before + info.size;
                listener.onProgress(doneBytes, totalBytes);
                next(listener);
            }

            @Override
            public void onError(DownloadError error) {
                listener.onError(info.name + ": " + error);
            }
        });
    }

    /** The CDN's address: the primary CDN when one is set, else the game's API server. */
    private static String cdnUrl() {
        CdnManager.CdnInfo cdn = CdnManager.getInstance().cdnPair.primary;
        String base = cdn != null && cdn.url != null ? cdn.url : AppState.apiUrl;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
