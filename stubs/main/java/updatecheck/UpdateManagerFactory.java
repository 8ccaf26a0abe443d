/*
 * Stand-in for Play Core's AppUpdateManagerFactory (the Play Store's update service, not on this
 * machine): keeps the app's one update component.
 */
package updatecheck;

import components.LazyComponent;

public final class UpdateManagerFactory {
    public static LazyComponent component;

    private UpdateManagerFactory() {}
}
