/*
 * Stand-in for Play Core's AppUpdateManager. The Play Store is not on this machine, so, as the real
 * manager does on a device without it, asking for update info fails (the store is not found) and no
 * update flow can start.
 */
package updatecheck;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class UpdateManager {
    public final Object context;

    public UpdateManager(Object context) {
        this.context = context;
    }

    public Task<UpdateInfo> getUpdateInfo() {
        return Tasks.forException(new IllegalStateException("Play Store not found"));
    }

    /** Starts the store's update screen for the result requestCode; without the store, none starts. */
    public boolean startUpdateFlowForResult(UpdateInfo info, int updateType, Activity activity, int requestCode) {
        return false;
    }
}
