package failures;

import com.google.android.gms.tasks.OnFailureListener;
import com.telvinia.launcher.activities.auth.TwitterAuthActivity;

/** A pending Twitter sign-in result that failed: the Twitter sign-in's error shows with the reason. */
public final class AuthFailureListener implements OnFailureListener {
    public final TwitterAuthActivity activity;

    public AuthFailureListener(TwitterAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.showError(e.getMessage(), e);
    }
}
