/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package playservice;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Runs a request on the service connection, for the waiting task. */
public final class ConnectTask implements Runnable {

    public final ServiceConnector connector;
    public final TaskCompletionSource<?> source;
    public final Runnable request;

    public ConnectTask(ServiceConnector connector, TaskCompletionSource<?> source, Runnable request) {
        this.connector = connector;
        this.source = source;
        this.request = request;
    }

    @Override
    public void run() {
        request.run();
    }
}
