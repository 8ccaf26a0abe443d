package callbacks;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/** Logs the outcome of the push topic subscription started at start-up. */
public final class TopicSubscriptionListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            Log.i("GRAND", "Subscribed to push topic");
        } else {
            Log.w("GRAND", "Push topic subscription failed", task.getException());
        }
    }
}
