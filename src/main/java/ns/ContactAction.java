package ns;

/** What the player does with a selected contact. */
public enum ContactAction {
    CALL,
    EDIT,
    MESSAGE,
    REMOVE
}
