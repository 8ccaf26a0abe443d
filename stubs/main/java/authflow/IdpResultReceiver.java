/*
 * Stand-in for firebase-auth's generic-IdP result receiver (an internal of firebase-auth that the
 * sources name authflow.IdpResultReceiver): receives GenericIdpActivity's result broadcast,
 * unregisters itself and completes the sign-in task. A Status result fails the task (the only
 * result GenericIdpActivity gives here).
 */
package authflow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

public class IdpResultReceiver extends BroadcastReceiver {
    private final ReceiverState state;
    private final Activity activity;
    private final TaskCompletionSource source;
    private final FirebaseAuth auth;

    public IdpResultReceiver(ReceiverState state, Activity activity, TaskCompletionSource source, FirebaseAuth auth) {
        this.state = state;
        this.activity = activity;
        this.source = source;
        this.auth = auth;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
        state.registered = false;
        state.receiver = null;
        Status status = intent.getParcelableExtra("com.google.firebase.auth.internal.STATUS");
        if (status == null) status = new Status(17499);
        source.trySetException(zzaei.zza(status));
    }
}
