/*
 * Stand-in for the Xiaomi billing SDK's session store: the id of the current billing session.
 */
package billing;

public final class SessionStore {
    public static final class Holder {
        public static final SessionStore instance = new SessionStore();

        private Holder() {
        }
    }

    public String sessionId = "";

    private SessionStore() {
    }
}
