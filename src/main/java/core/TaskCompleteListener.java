/*
 * Logs a success line or the task's exception once a Firebase topic task completes.
 */
package core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import logging.LogHelper;

/** Logs how a push-topic (un)subscription task ended. */
public class TaskCompleteListener implements OnCompleteListener<Void> {
    @Override
    public void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            LogHelper.log("Firebase", "topic task done");
        } else {
            // A cancelled task has no exception, so the line then ends in "null".
            LogHelper.error("Firebase", "topic task failed: " + task.getException());
        }
    }
}
