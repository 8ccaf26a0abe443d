package callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * VK ID's onAuthCode(authCodeData, isCompletion): the launcher signs in with the access token
 * (VkAuthCallback), so an authorization code needs nothing from it.
 */
public final class VkCodeCallback implements Function2<Object, Object, Unit> {
    @Override
    public Unit invoke(Object authCodeData, Object isCompletion) {
        return Unit.INSTANCE;
    }
}
