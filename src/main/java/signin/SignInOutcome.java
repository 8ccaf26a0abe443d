package signin;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/** What Google Sign-In's screen answered: the account (null unless signed in) and the status. */
public final class SignInOutcome {
    public final GoogleSignInAccount account;
    public final Status status;

    public SignInOutcome(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }
}
