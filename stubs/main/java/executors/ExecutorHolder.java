/*
 * Stand-in for PRDownloader's Core (the downloader library is not served here): the executors the
 * downloader runs its work on.
 */
package executors;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ExecutorHolder {
    public static final class ExecutorSupplier {
        public final ExecutorService downloadExecutor = Executors.newFixedThreadPool(3);
        public final Executor backgroundExecutor = Executors.newSingleThreadExecutor();
    }

    private static ExecutorHolder instance;

    public final ExecutorSupplier supplier = new ExecutorSupplier();

    public static synchronized ExecutorHolder getInstance() {
        if (instance == null) {
            instance = new ExecutorHolder();
        }
        return instance;
    }
}
