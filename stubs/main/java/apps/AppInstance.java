/*
 * Stand-in for com.google.firebase.FirebaseApp as the decompiled sources name it (apps.AppInstance),
 * for the firebase-auth stand-in: the app's name and options. This app has no google-services
 * configuration, so the options carry no API key.
 */
package apps;

public class AppInstance {
    public final String name;
    public final Options options = new Options();
    private boolean deleted;

    public static class Options {
        public String apiKey;
    }

    public AppInstance(String name) {
        this.name = name;
    }

    /** checkNotDeleted in FirebaseApp. */
    public void ensureActive() {
        if (deleted) throw new IllegalStateException("FirebaseApp " + name + " was deleted");
    }

    public void delete() {
        deleted = true;
    }
}
