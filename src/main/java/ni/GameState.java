package ni;

/** The stages of a dice table round (GrandBones), by the ordinal the engine sends. */
public enum GameState {
    INACTIVE,
    STARTED,
    BET_ENABLED,
    BET_RECEIVED,
    THROW_ENABLED,
    END
}
