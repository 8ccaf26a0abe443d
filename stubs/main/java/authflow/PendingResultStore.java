/*
 * Stand-in for firebase-auth's holder of a pending generic-IdP sign-in result (an internal of
 * firebase-auth that the sources name authflow.PendingResultStore): the result task and when it was
 * stored. Nothing is pending here until a sign-in stores one.
 */
package authflow;

import com.google.android.gms.tasks.Task;

public class PendingResultStore {
    public Task pendingResult;
    public long createdAt;

    public void store(Task result) {
        pendingResult = result;
        createdAt = System.currentTimeMillis();
    }
}
