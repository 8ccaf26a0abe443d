package donate;

import com.telvinia.launcher.utils.SessionManager;

import java.util.function.Function;

/** A donate pack's key: its code (the store's product id). */
public final class PackKeyFunction implements Function<SessionManager.DonateState.DonateStateItem, String> {
    @Override
    public String apply(SessionManager.DonateState.DonateStateItem pack) {
        return pack.code;
    }
}
