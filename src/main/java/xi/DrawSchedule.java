package xi;

/** The three daily-draws schedules; the engine and the screen pass one by its ordinal. */
public enum DrawSchedule {
    DAILY,
    WEEKLY,
    MONTHLY
}
