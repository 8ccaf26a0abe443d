package ii;

/** The tuning screen's mode: performance parts, styling, or removing installed parts. */
public enum TuningState {
    TUNING,
    STYLING,
    REMOVING
}
