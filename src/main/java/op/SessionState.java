package op;

/** What this game session knows of the Take the Charge promotion: whether the player activated it. */
public class SessionState {
    public boolean active;
}
