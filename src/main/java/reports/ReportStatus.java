package reports;

/**
 * A complaint's status as the complaint screen reads it: the server's status number is the index
 * into these values.
 */
public enum ReportStatus {
    CREATED,
    USER_COMMENT,
    REVIEWED,
    CANCELED,
    WRONG,
    FINISHED
}
