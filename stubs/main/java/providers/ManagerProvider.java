/*
 * Stand-in for Play Core's in-app update internals (the Play Store's update service, not on this
 * machine): makes the update manager once, on first get().
 */
package providers;

import contexts.ContextHolder;
import updatecheck.UpdateManager;

public final class ManagerProvider {
    private final ContextHolder contextHolder;
    private UpdateManager manager;

    public ManagerProvider(ContextHolder contextHolder) {
        this.contextHolder = contextHolder;
    }

    public synchronized Object get() {
        if (manager == null) {
            manager = new UpdateManager(contextHolder.context);
        }
        return manager;
    }
}
