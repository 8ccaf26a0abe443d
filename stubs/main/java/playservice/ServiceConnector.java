/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package playservice;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The connection to a Play Store service: its requests run on its own handler thread; the tasks
 * waiting for it, and how many requests use it.
 */
public final class ServiceConnector {

    public final Object lock = new Object();
    public final Set<TaskCompletionSource<?>> pendingTasks = new HashSet<>();
    public final AtomicInteger activeRequests = new AtomicInteger();
    public final PlayLogger logger;
    private Handler handler;

    public ServiceConnector(PlayLogger logger) {
        this.logger = logger;
    }

    public Handler getHandler() {
        synchronized (lock) {
            if (handler == null) {
                HandlerThread thread = new HandlerThread("PlayCore-" + logger.tag, 10);
                thread.start();
                handler = new Handler(thread.getLooper());
            }
            return handler;
        }
    }
}
