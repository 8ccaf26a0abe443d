package registry;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import screen.Closeable;

/**
 * The screens on the HUD that can be closed from outside. Screens register once, when they are
 * made, and are never taken out, so closeAll also reaches screens that closed themselves already;
 * it goes through a copy and carries on past a screen that fails to close. The registry holds its
 * screens weakly: a screen nothing else holds any more is gone from it.
 */
public class ScreenRegistry {
    private static final String TAG = "ScreenRegistry";

    public static final ScreenRegistry instance = new ScreenRegistry();
    public static final ScreenRegistry INSTANCE = instance;

    public final Set<Object> screens = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    /** Set by the engine (hud_setHudArenaStatus) while the player is in an arena. */
    public boolean arenaActive;

    public void register(Object screen) {
        screens.add(screen);
    }

    /** Closes every registered screen. */
    public void closeAll() {
        ArrayList<Object> copy;
        synchronized (screens) {
            copy = new ArrayList<>(screens);
        }
        for (Object screen : copy) {
            if (screen instanceof Closeable) {
                try {
                    ((Closeable) screen).close();
                } catch (RuntimeException e) {
                    Log.w(TAG, "closing " + screen.getClass().getName() + " failed: " + e);
                }
            }
        }
    }

    // spellings the sources call
    public void add(Object screen) { register(screen); }
}
