package callbacks;

import android.util.Pair;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.SignInDone;
import com.telvinia.launcher.activities.auth.VkAuthActivity;
import com.telvinia.launcher.network.grand.requests.api.VkAuthRequest;
import com.telvinia.launcher.utils.SessionManager;
import com.vk.id.AccessToken;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import services.ServiceLocator;
import strings.StringResources;

/**
 * VK ID signed the user in (onAuth(oAuth, accessToken)): the access token goes to the game
 * server, whose answer carries on the sign-in or the linking; an error answer shows as the VK
 * sign-in's error.
 */
public final class VkAuthCallback implements Function2<Object, Object, Unit> {
    public final VkAuthActivity activity;

    public VkAuthCallback(VkAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object oAuth, Object accessToken) {
        VkAuthRequest request = ServiceLocator.get(VkAuthRequest.class);
        request.errorHandler = error -> {
            SignInDone.failed(activity, StringResources.getString(R.string.la_authorization_error_via_vk) + ":\n" + error);
            return true;
        };
        request.post(answer -> SignInDone.onAnswer(activity, activity.authType, answer),
                new Pair<>("type", activity.authType),
                new Pair<>("tokenAuth", ((AccessToken) accessToken).getToken()),
                new Pair<>("device", SessionManager.getInstance().getAndroidId()));
        return Unit.INSTANCE;
    }
}
