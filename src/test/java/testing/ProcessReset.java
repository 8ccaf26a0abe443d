package testing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import com.telvinia.launcher.utils.Analytics;
import com.telvinia.launcher.utils.CharacterManager;
import com.telvinia.launcher.utils.GameServerManager;
import com.telvinia.launcher.utils.LocaleUtils;
import com.telvinia.launcher.utils.SessionManager;

import localization.LocaleManager;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

import registry.ScreenRegistry;
import state.AppState;

/**
 * Robolectric starts a new Application for every test, in the same class space, whereas on a
 * device each start is a new process. GrandMobileApp refuses a second locale manager in one
 * process, so that one is cleared after each test, with the other start-up state of the process
 * (the API address setting, the app_open flag, the session, the characters, the region, the servers'
 * online list, the arena flag). Robolectric calls reset() of every
 * ShadowProvider listed in META-INF/services after each test; this one provides no shadows.
 */
public final class ProcessReset implements ShadowProvider {
    @Override
    public void reset(ClassTracker classTracker) {
        LocaleManager.instance = null;
        AppState.apiUrl = null;
        Analytics.initialized = false;
        SessionManager.instance = null;
        CharacterManager.instance = null;
        LocaleUtils.region = null;
        GameServerManager.onlineServers = new ArrayList<>();
        ScreenRegistry.instance.arenaActive = false;
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
