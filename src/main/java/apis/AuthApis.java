package apis;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;

/** The Google Play services APIs the sign-in uses: Google Sign-In's (play-services-auth). */
public final class AuthApis {
    public static final Api<GoogleSignInOptions> signInApi = Auth.GOOGLE_SIGN_IN_API;

    private AuthApis() {}
}
