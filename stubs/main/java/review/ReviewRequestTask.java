/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * The request for review info, run once the service is connected. The Play Store's service cannot
 * be bound here, so the request fails with the review service's "not available" code (-1).
 */
public final class ReviewRequestTask implements Runnable {

    public final ReviewService service;
    public final TaskCompletionSource<?> source;
    public final TaskCompletionSource<?> result;

    public ReviewRequestTask(ReviewService service, TaskCompletionSource<?> source, TaskCompletionSource<?> result) {
        this.service = service;
        this.source = source;
        this.result = result;
    }

    @Override
    public void run() {
        result.trySetException(new ReviewException(new Status(-1, "Review service not available")));
    }
}
