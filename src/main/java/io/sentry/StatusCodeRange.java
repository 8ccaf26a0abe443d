package io.sentry;

/** A range of HTTP status codes (Sentry's HttpStatusCodeRange); one int gives a single code. */
public final class StatusCodeRange {
    public final int min;
    public final int max;

    public StatusCodeRange(int code) {
        this(code, code);
    }

    public StatusCodeRange(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInRange(int code) {
        return code >= min && code <= max;
    }
}
