package chances;

/** The ways a summer prize chance can be raised: for in-game money or for donate currency (sent by ordinal). */
public interface ChanceUpgrade {
    enum ChanceType {
        MONEY,
        DONATE
    }
}
