package prizes;

/** The summer prizes' kinds, in the order of their cards (sent to the engine by ordinal). */
public enum PrizeType {
    ACCS,
    SKINS,
    CARS
}
