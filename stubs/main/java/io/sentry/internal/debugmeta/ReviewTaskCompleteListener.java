/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package io.sentry.internal.debugmeta;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import playservice.ServiceConnector;

/** When a review request's task completes, it no longer waits on the service connection. */
public final class ReviewTaskCompleteListener implements OnCompleteListener<Object> {

    public final ServiceConnector connector;
    public final TaskCompletionSource<?> source;

    public ReviewTaskCompleteListener(ServiceConnector connector, TaskCompletionSource<?> source) {
        this.connector = connector;
        this.source = source;
    }

    @Override
    public void onComplete(Task<Object> task) {
        synchronized (connector.lock) {
            connector.pendingTasks.remove(source);
        }
    }
}
