/*
 * Turns a failed VK sign-in into one message for SignInDone.failed: the localized VK error text, a
 * colon, a line break, then the reason. Only action 1 acts; every other value does nothing and
 * still returns Unit.
 */
package listeners;

import com.telvinia.launcher.R;
import com.telvinia.launcher.activities.auth.SignInDone;
import com.telvinia.launcher.activities.auth.VkAuthActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import strings.StringResources;

/** VK ID's onFail(oAuth, fail) (case 1): the VK sign-in's error shows with the reason and the sign-in menu opens. */
public final class VkFailureListener implements Function2<Object, Object, Unit> {
    public final VkAuthActivity activity;
    public final int action;

    public VkFailureListener(VkAuthActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public Unit invoke(Object oAuth, Object fail) {
        if (action == 1) {
            // A Throwable gives its message, which may be null and then prints as "null"; any
            // other value goes through String.valueOf, so a null fail also becomes "null".
            String reason = fail instanceof Throwable ? ((Throwable) fail).getMessage() : String.valueOf(fail);
            SignInDone.failed(activity, StringResources.getString(R.string.la_authorization_error_via_vk) + ":\n" + reason);
        }
        // Function2 must return a value, so each path returns Kotlin's Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
