package signin;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.LocaleApplier;

/**
 * Google Sign-In's client (play-services-auth's GoogleSignInClient) for an activity: its options
 * and which sign-in this device can run. Mode 4: through Google Play services; 2: none (Play
 * services missing or out of date), whose screen answers that sign-in failed.
 */
public final class GoogleAuthClient {
    public final Activity activity;
    public final Api<GoogleSignInOptions> api;
    public final GoogleSignInOptions options;
    public final LocaleApplier exceptionMapper;

    public GoogleAuthClient(Activity activity, Api<GoogleSignInOptions> api, GoogleSignInOptions options, LocaleApplier exceptionMapper) {
        this.activity = activity;
        this.api = api;
        this.options = options;
        this.exceptionMapper = exceptionMapper;
    }

    public Context getApplicationContext() {
        return activity.getApplicationContext();
    }

    public int getSignInMode() {
        int available = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity, 12451000);
        return available == ConnectionResult.SUCCESS ? 4 : 2;
    }

    public GoogleSignInOptions getApiOptions() {
        return options;
    }
}
