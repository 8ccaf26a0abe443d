/* Stand-in for the Play In-App Review library (com.google.android.play:review), which the app carries
 * decompiled in project packages and no registry here serves. No Play Store runs on this host, so a
 * review request fails as it does on a device without the Play Store. */
package review;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import com.google.android.gms.tasks.TaskCompletionSource;

/** Gets the review dialog's result and completes the flow's task with null. */
public final class ReviewResultReceiver extends ResultReceiver {

    private final TaskCompletionSource<Object> source;

    @SuppressWarnings("unchecked")
    public ReviewResultReceiver(Handler handler, TaskCompletionSource<?> source) {
        super(handler);
        this.source = (TaskCompletionSource<Object>) source;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.trySetResult(null);
    }
}
