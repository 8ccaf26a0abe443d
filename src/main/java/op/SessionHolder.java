package op;

/** The session's promotion state, made when the engine first activates the promotion. */
public class SessionHolder {
    public static SessionHolder instance;
    public Object state = new SessionState();
}
