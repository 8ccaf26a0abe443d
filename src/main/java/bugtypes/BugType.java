package bugtypes;

/** What a bug report is about; NONE until the player picks a type. */
public enum BugType {
    NONE,
    CARS,
    LAUNCHER,
    CLIENT,
    MAP,
    MOD,
    CRASH
}
