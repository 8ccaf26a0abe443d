package js;

/**
 * The complaints list's filter and a listed complaint's status: the server's status number is the
 * index into these values, so a complaint is CREATED (0), USER_COMMENT (1) or CONSIDERED (2) and a
 * filter on one of those sends its number. ALL, FROM (filed by me) and TO (filed against me) are
 * filters only.
 */
public enum ReportStatus {
    CREATED,
    USER_COMMENT,
    CONSIDERED,
    ALL,
    FROM,
    TO
}
