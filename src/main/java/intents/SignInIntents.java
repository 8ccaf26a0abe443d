package intents;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbm;

/** Google Sign-In's intents (play-services-auth's internal zbm): the one that opens its sign-in screen. */
public final class SignInIntents {
    /** The sign-in's log ("GoogleSignInCommon"). */
    public static final SignInLog LOGGER = new SignInLog();

    public static final class SignInLog {
        public void log(String message, Object... args) {
            Log.d("GoogleSignInCommon", String.format(message, args));
        }
    }

    private SignInIntents() {}

    /** The intent of Google Sign-In's screen for these options. */
    public static Intent createIntent(Context context, GoogleSignInOptions options) {
        return zbm.zba(context, options);
    }
}
