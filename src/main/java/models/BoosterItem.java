package models;

/**
 * A booster on sale: its id, kind (0 the locator, 1 open location, 2 energy, 3 air drop, 4 energy
 * x2), its description, its value as shown and its price in GC.
 */
public class BoosterItem {
    public int boosterId;
    public int type;
    public String desc;
    public String valueStr;
    public int boosterCostGC;

    public BoosterItem(int boosterId, int type, String desc, String valueStr, int boosterCostGC) {
        this.boosterId = boosterId;
        this.type = type;
        this.desc = desc;
        this.valueStr = valueStr;
        this.boosterCostGC = boosterCostGC;
    }
}
