package testing;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import com.nvidia.devtech.NvEventQueueActivity;
import com.nvidia.devtech.NvUtil;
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
 * online list, the arena flag, the game screen). Robolectric calls reset() of every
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
        forgetGameScreen();
    }

    /**
     * The game screen goes with the process: without it, the HUD's timers (its clock ticks every second
     * on a timer thread, through the game screen) stop instead of laying out the old window while the
     * next test starts.
     */
    private static void forgetGameScreen() {
        try {
            Field instance = NvEventQueueActivity.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
            Field activity = NvUtil.class.getDeclaredField("activity");
            activity.setAccessible(true);
            activity.set(NvUtil.getInstance(), null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
