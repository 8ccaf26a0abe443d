package pause;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import screen.Pausable;
import uiutils.HudState;

/**
 * Tells the {@link Pausable} HUD elements when the HUD is hidden or shown again: setHudHidden writes
 * {@link HudState#hidden} and calls onPause on each registered element, which then reads it.
 */
public class PauseDispatcher {
    private static final PauseDispatcher INSTANCE = new PauseDispatcher();

    private final Set<Pausable> listeners = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    public static PauseDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(Pausable listener) {
        listeners.add(listener);
    }

    public void setHudHidden(boolean hidden) {
        HudState.hidden = hidden;
        ArrayList<Pausable> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (Pausable listener : copy) {
            listener.onPause();
        }
    }

    // spellings the sources call
    public void addListener(Pausable listener) { register(listener); }
}
