/*
 * Stand-in for com.google.firebase.auth.internal.GenericIdpActivity (firebase-auth, not served):
 * the activity that runs a provider's web sign-in. No provider is reachable here, so it reports a
 * failure (status 17499, the web sign-in failed) the way the real one reports its result: a local
 * broadcast of ACTION_RECEIVE_FIREBASE_AUTH_INTENT carrying the Status. Then it closes.
 */
package com.google.firebase.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.gms.common.api.Status;

public class GenericIdpActivity extends Activity {
    public static final String ACTION_RESULT = "com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT";
    public static final String EXTRA_STATUS = "com.google.firebase.auth.internal.STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent(ACTION_RESULT);
        result.putExtra(EXTRA_STATUS, new Status(17499, "Web sign-in is not available on this device"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(result);
        finish();
    }
}
