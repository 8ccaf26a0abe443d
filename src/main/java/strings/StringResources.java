package strings;

import com.telvinia.launcher.GrandMobileApp;

/** String resources of the running app, looked up by id. */
public final class StringResources {
    private StringResources() {}

    public static String getString(int id) {
        return GrandMobileApp.getInstance().getString(id);
    }
}
