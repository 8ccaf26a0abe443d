package xs;

/**
 * The prison chore the engine asked for (GrandPrison.openGame takes its ordinal): 0 cleaning the
 * cell, 1 cleaning the street; NONE once the chore has been reported.
 */
public enum GameType {
    CLEANING_THE_CELL,
    STREET_CLEANING,
    NONE
}
