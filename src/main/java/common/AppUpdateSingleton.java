package common;

/** Starts a message text (the billing client's log lines) with the given beginning. */
public final class AppUpdateSingleton {
    private AppUpdateSingleton() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }
}
