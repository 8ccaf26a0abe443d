package oauth;

import android.content.Context;
import android.content.Intent;

/** Sends an authorization request to the provider's page, opened in the browser. */
public final class AuthorizationService {
    public final Context context;

    public AuthorizationService(Context context) {
        this.context = context;
    }

    /** The intent that opens the request's page; the provider answers at the request's redirect address. */
    public Intent createAuthIntent(AuthorizationRequest request) {
        return new Intent(Intent.ACTION_VIEW, request.toUri()).addCategory(Intent.CATEGORY_BROWSABLE);
    }
}
