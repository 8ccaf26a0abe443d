/*
 * Stand-in for Play Core's in-app update internals (com.google.android.play:app-update, the Play
 * Store's update service, not on this machine): holds the context the update manager is made with.
 */
package contexts;

public final class ContextHolder {
    public final Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }
}
