package questmodel;

/** The main quest lines; the engine is asked for one by its ordinal. */
public enum QuestType {
    FOR_NEWBIES,
    GENERAL_LINE
}
