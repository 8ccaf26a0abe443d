/*
 * Stand-in for Play Core's in-app update internals (the Play Store's update service, not on this
 * machine): the component that gives the one update manager of the app.
 */
package components;

import contexts.ContextHolder;
import providers.ManagerProvider;

public final class LazyComponent {
    public final Object provider;

    public LazyComponent(ContextHolder contextHolder) {
        this.provider = new ManagerProvider(contextHolder);
    }
}
