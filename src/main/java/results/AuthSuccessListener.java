package results;

import android.util.Pair;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.OAuthCredential;
import com.telvinia.launcher.activities.auth.SignInDone;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;
import com.telvinia.launcher.network.grand.requests.api.TwitterAuthRequest;
import com.telvinia.launcher.utils.SessionManager;

import services.ServiceLocator;

/**
 * Firebase's Twitter sign-in succeeded (case 10): its result goes to the game server, whose
 * answer carries on the sign-in; an error answer shows as the Twitter sign-in's error.
 */
public final class AuthSuccessListener implements OnSuccessListener<Object> {
    public final TwitterAuthActivity activity;
    public final int action;

    public AuthSuccessListener(TwitterAuthActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(Object result) {
        if (action == 10) {
            send(activity, result);
        }
    }

    /** Hands Firebase's sign-in result to the game server. */
    public static void send(TwitterAuthActivity activity, Object result) {
        TwitterAuthRequest request = ServiceLocator.get(TwitterAuthRequest.class);
        request.errorHandler = error -> {
            activity.showError(error, null);
            return true;
        };
        request.post(answer -> SignInDone.onAnswer(activity, activity.authType, answer),
                new Pair<>("type", activity.authType),
                new Pair<>("tokenAuth", ((OAuthCredential) ((AuthResult) result).getCredential()).getAccessToken()),
                new Pair<>("device", SessionManager.getInstance().getAndroidId()));
    }
}
