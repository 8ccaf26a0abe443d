package reportmodel;

/**
 * A complaint's state as a row of the complaints list shows it (the server's status number is the
 * index): the first three have a label and a colour, the others show none.
 */
public enum ReportState {
    NEW,
    USER_REPLY,
    MANAGER_REPLY,
    PROGRAMMING,
    READY_FOR_USER,
    COMPLETE
}
