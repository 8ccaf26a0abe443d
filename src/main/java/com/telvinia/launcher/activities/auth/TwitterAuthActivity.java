/*
 * Signs in with Twitter through Firebase Auth's generic identity-provider activity. onCreate fills
 * a Bundle with the Firebase API key, provider "twitter.com", empty custom parameters, the client
 * version, the tenant and the app name. If a pending result less than an hour old exists, it
 * attaches listeners to that result and stops. Otherwise, unless a receiver is already registered,
 * it registers an IdpResultReceiver, saves the app name to SharedPreferences and starts
 * GenericIdpActivity, whose outcome completes a TaskCompletionSource. showError is the shared way
 * to report a failure and return to the auth screen.
 */
package com.telvinia.launcher.activities.auth;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzaei;
import com.google.android.gms.internal.firebase_auth_api.zzaeu;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.GenericIdpActivity;
import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.BaseActivity;
import com.telvinia.launcher.utils.Analytics;

import apps.AppInstance;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import authflow.IdpResultReceiver;
import authflow.PendingResultStore;
import authflow.ReceiverState;

import failures.AuthFailureListener;

import results.AuthSuccessListener;

import strings.StringResources;

import toast.ToastHelper;

import state.AppState;

public class TwitterAuthActivity extends BaseActivity {
    public String authType;
    public boolean returnToPrevious = false;

    /**
     * Shows a short toast with the reason and opens the auth screen, then reports to Analytics:
     * the exception when one is given, otherwise the reason text.
     */
    public final void showError(String reason, Exception error) {
        ToastHelper.makeText(
                this,
                StringResources.getString(R.string.la_authorization_error_via_twitter) + ":\n" + reason,
                Toast.LENGTH_SHORT)
                .show();
        AppState.getInstance().openScreen(this,
                AppState.AppScreen.AUTH,
                new Bundle(),
                true);
        if (error != null) {
            Analytics.logException("TwitterAuth",
                    error, false);
        } else {
            Analytics.logMessage("TwitterAuth", reason);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wait_layout);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        authType = intent.getStringExtra("type");
        returnToPrevious = intent.getBooleanExtra("isReturnToPreviousActivity", false);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        String providerId = "twitter.com";
        Preconditions.checkNotEmpty(providerId);
        Preconditions.checkNotNull(firebaseAuth);
        Bundle optionalParameters = new Bundle();
        Bundle extParams = new Bundle();
        AppInstance firebaseApp = firebaseAuth.a;
        // ensureActive is called on the Firebase app object before each read of its options or
        // name.
        firebaseApp.ensureActive();
        optionalParameters.putString(
                "com.google.firebase.auth.KEY_API_KEY",
                firebaseApp.options.apiKey);
        optionalParameters.putString(
                "com.google.firebase.auth.KEY_PROVIDER_ID",
                providerId);
        optionalParameters.putBundle(
                "com.google.firebase.auth.KEY_PROVIDER_CUSTOM_PARAMS",
                extParams);
        optionalParameters.putString(
                "com.google.firebase.auth.internal.CLIENT_VERSION",
                zzaeu.zza().zzb());
        optionalParameters.putString(
                "com.google.firebase.auth.KEY_TENANT_ID",
                firebaseAuth.a());
        firebaseApp.ensureActive();
        optionalParameters.putString(
                "com.google.firebase.auth.KEY_FIREBASE_APP_NAME",
                firebaseApp.name);

        //noinspection ConstantValue
        optionalParameters.putString(
                "com.google.firebase.auth.KEY_CUSTOM_AUTH_DOMAIN",
                (String) null);

        // A result younger than an hour is reused instead of starting a new sign-in
        PendingResultStore store = FirebaseAuth.getInstance()
                .o.a;
        Task pendingResult;
        // For example, a result created 30 minutes ago gives 1,800,000 ms, which is under
        // 3,600,000, so it is reused; one created two hours ago is ignored.
        if (System.currentTimeMillis() - store.createdAt < 3600000L) {
            pendingResult = store.pendingResult;
        } else {
            pendingResult = null;
        }
        if (pendingResult != null) {
            // A reused result gets ScreenListener for success and AuthFailureListener for failure.
            // The early return keeps a second sign-in flow from starting.
            pendingResult.addOnSuccessListener(new com.applovin.impl.sdk.nativeAd.ScreenListener(this,
                            9))
                    .addOnFailureListener(new AuthFailureListener(this));
            return;
        }

        FirebaseAuth signInAuth = FirebaseAuth.getInstance();
        TaskCompletionSource source = new TaskCompletionSource<>();
        ReceiverState receiverState = signInAuth.o.b;
        Task signInTask;
        // Only one receiver per ReceiverState is allowed. If one is already registered, this
        // sign-in fails at once with a Status 17057 exception instead of starting another flow.
        if (!receiverState.registered) {
            IdpResultReceiver receiver = receiverState.receiver = new IdpResultReceiver(receiverState, this, source, signInAuth);
            LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                    new IntentFilter("com.google.firebase.auth.ACTION_RECEIVE_FIREBASE_AUTH_INTENT"));
            // The flag is set right after registering, so a later onCreate sees it and takes the
            // failing branch.
            receiverState.registered = true;
            Context applicationContext = getApplicationContext();
            Preconditions.checkNotNull(applicationContext);
            // The Firebase app name is written with commit, which writes synchronously, so it is
            // stored before GenericIdpActivity is started.
            SharedPreferences.Editor editor = applicationContext.getSharedPreferences(
                    "com.google.firebase.auth.internal.ProcessDeathHelper", Context.MODE_PRIVATE).edit();
            AppInstance signInApp = signInAuth.a;
            signInApp.ensureActive();
            editor.putString("firebaseAppName", signInApp.name);
            editor.commit();
            // The explicit class and package keep the sign-in intent inside this app, and the
            // extras carry the parameters bundle built above.
            Intent signInIntent = new Intent("com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN");
            signInIntent.setClass(this, GenericIdpActivity.class);
            signInIntent.setPackage(getPackageName());
            signInIntent.putExtras(optionalParameters);
            startActivity(signInIntent);
            // The receiver was given the same source, so this task resolves through it.
            signInTask = source.getTask();
        } else {
            signInTask = Tasks.forException(zzaei.zza(new Status(17057, null, null)));
        }
        // Both the fresh sign-in task and the immediate failure share these listeners.
        signInTask.addOnSuccessListener(new AuthSuccessListener(this, 10))
                .addOnFailureListener(
                        new com.applovin.impl.sdk.nativeAd.ScoreOrFailureListener(this, 8));
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Each time the activity comes to the foreground, it records TWITTER_AUTH as the current
        // screen.
        AppState.getInstance().currentScreen = AppState.AppScreen.TWITTER_AUTH;
    }
}
